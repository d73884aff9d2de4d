// Stand-in for the document capture SDK's MocrTranslationSegment (com.mitavik.mobile.ocr4.layout): a
// quadrangle of a text area, written from its callers (MocrTextAreaOnPhoto, RecognitionContext).
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;

public final class MocrTranslationSegment {
    private final Point[] quadrangle = {new Point(), new Point(), new Point(), new Point()};

    public Point getQuadrangleVertex(int index) {
        return quadrangle[index];
    }

    public void setQuadrangleVertex(int index, int x, int y) {
        quadrangle[index].x = x;
        quadrangle[index].y = y;
    }
}
