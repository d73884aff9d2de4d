// Stand-in for the document capture SDK's MocrImageRegion (com.mitavik.mobile.ocr4.layout): a region of an
// image made of rectangles, written from its callers (RecognitionService, RecognitionCoreAPI,
// DataCaptureService, RecognitionContext).
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;

public final class MocrImageRegion {
    private final ArrayList<Rect> rects;

    public MocrImageRegion(Collection<Rect> rects) {
        this.rects = new ArrayList<>(rects);
    }

    public Collection<Rect> getRects() {
        return rects;
    }
}
