// Stand-in for the document capture SDK's DataArray (com.mitavik.mobile.ocr4), written from its callers
// (Engine, RecognitionData, RecognitionContext). Plain stand-in: the real class copies a data file into
// native memory for the native recognition engine, which is not present here. This one keeps the bytes
// on the Java heap and hands out a stand-in handle (a unique non-zero number, not a memory address) in
// place of the native pointer, so the project's loading code runs; no recognition is done with it.
package com.mitavik.mobile.ocr4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class DataArray implements TranslationDictionaryData {
    private static final AtomicLong nextHandle = new AtomicLong();

    private byte[] data;
    private long handle;

    /** Reads the whole stream; the caller closes it afterwards. */
    public DataArray(SizedInputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(stream.getSize(), 0));
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = stream.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        data = out.toByteArray();
        handle = nextHandle.incrementAndGet();
    }

    /** Stand-in handle of the data; 0 once freed. */
    @Override
    public synchronized long getPointerToNativeArray() {
        return handle;
    }

    public synchronized void free() {
        data = null;
        handle = 0;
    }
}
