// Stand-in for the document capture SDK's RtrContainer (com.mitavik.mobile.ocr4): the parsed container
// file, written from its caller (Engine). It grants nothing: the licence check (FileLicense) never reads it.
package com.mitavik.mobile.ocr4;

public final class RtrContainer {
    public String ContainerId;
    public RtrToken Token;
    public String RequestTime;
    public String LicenseSignature;

    /** False when the container has no id or carries a token that is not well-formed. */
    public boolean ParseContainerData(RtrContainerData data) {
        if (data == null || data.ContainerId == null || data.ContainerId.isEmpty()) {
            return false;
        }
        RtrToken token = null;
        if (data.XmlToken != null) {
            token = new RtrToken();
            if (!token.ParseXmlToken(data.XmlToken)) {
                return false;
            }
        }
        ContainerId = data.ContainerId;
        Token = token;
        RequestTime = data.RequestTime;
        LicenseSignature = data.LicenseSignature;
        return true;
    }
}
