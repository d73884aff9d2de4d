// Stand-in for the document capture SDK's RtrContainerData (com.mitavik.mobile.ocr4): the fields of the
// container file that Engine creates in the app's files directory, written from its caller (Engine).
// The file is stored as java.util.Properties. It holds no licence and grants nothing: the licence check
// (FileLicense) never reads it.
package com.mitavik.mobile.ocr4;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class RtrContainerData {
    public String ContainerId;
    public String XmlToken;
    public String Signature;
    public String RequestTime;
    public String LicenseSignature;

    public void ReadContainerData(FileInputStream in) throws IOException {
        Properties properties = new Properties();
        properties.load(in);
        ContainerId = properties.getProperty("ContainerId");
        XmlToken = properties.getProperty("XmlToken");
        Signature = properties.getProperty("Signature");
        RequestTime = properties.getProperty("RequestTime");
        LicenseSignature = properties.getProperty("LicenseSignature");
    }

    public void WriteContainerData(FileOutputStream out) throws IOException {
        Properties properties = new Properties();
        put(properties, "ContainerId", ContainerId);
        put(properties, "XmlToken", XmlToken);
        put(properties, "Signature", Signature);
        put(properties, "RequestTime", RequestTime);
        put(properties, "LicenseSignature", LicenseSignature);
        properties.store(out, null);
    }

    private static void put(Properties properties, String key, String value) {
        // Properties take no null values, so absent fields are left out.
        if (value != null) {
            properties.setProperty(key, value);
        }
    }
}
