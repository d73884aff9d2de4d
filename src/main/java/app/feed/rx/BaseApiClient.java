/*
 * Holds the disposables field that every API client subclass shares. Builds file upload parts
 * whose Content-Disposition header carries the form field name and the file name.
 */
package app.feed.rx;

import e.c.o.a_2;

import i.i0;

import java.io.File;

public class BaseApiClient {

    public a_2 disposables = new a_2();

    /**
     * A null file throws NullPointerException before paramName is looked at. A null paramName
     * throws only after the file body and file name are built.
     */
    public i.b0.b_2 createFilePart(String paramName, File file) {
        i.a0 formType = i.b0.f;
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        i0 reqFile = new i0(formType, file);
        String fileName = file.getName();
        if (paramName == null) {
            throw new NullPointerException("name == null");
        }
        // Content-Disposition value of the multipart form field
        StringBuilder disposition = new StringBuilder("form-data; name=");
        i.b0.a(disposition, paramName);
        if (fileName != null) {
            disposition.append("; filename=");
            i.b0.a(disposition, fileName);
        }
        i.x.a_2 headers = new i.x.a_2();
        String dispositionValue = disposition.toString();
        i.x.c("Content-Disposition");
        headers.a.add("Content-Disposition");
        headers.a.add(dispositionValue.trim());
        return i.b0.b_2.a(new i.x(headers), reqFile);
    }
}
