// Stand-in for the document capture SDK's NV21Image (com.mitavik.mobile.ocr4): a value class holding one
// NV21 camera frame, written from its callers (RecognitionService, RecognitionContext).
package com.mitavik.mobile.ocr4;

import java.nio.ByteBuffer;

public final class NV21Image {
    public final ByteBuffer buffer;
    public final int width;
    public final int height;
    public final int orientation;

    public NV21Image(ByteBuffer buffer, int width, int height, int orientation) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
