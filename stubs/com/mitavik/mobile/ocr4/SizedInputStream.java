// Stand-in for the document capture SDK's SizedInputStream (com.mitavik.mobile.ocr4): an input stream that
// knows the size of the data file behind it, written from its callers (Engine, IdCaptureSession, DataArray).
package com.mitavik.mobile.ocr4;

import java.io.FilterInputStream;
import java.io.InputStream;

public class SizedInputStream extends FilterInputStream {
    private final int size;

    public SizedInputStream(InputStream in, int size) {
        super(in);
        this.size = size;
    }

    /** Size in bytes of the whole data file. */
    public int getSize() {
        return size;
    }
}
