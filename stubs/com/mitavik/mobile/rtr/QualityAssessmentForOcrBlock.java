// Stand-in for the document capture SDK's QualityAssessmentForOcrBlock (com.mitavik.mobile.rtr): a value
// class, written from its caller (ImageCaptureService.toExternal).
package com.mitavik.mobile.rtr;

import android.graphics.Rect;

public final class QualityAssessmentForOcrBlock {
    public final QualityAssessmentForOcrBlockType Type;
    public final int Quality;
    public final Rect Rect;

    public QualityAssessmentForOcrBlock(QualityAssessmentForOcrBlockType type, int quality, Rect rect) {
        this.Type = type;
        this.Quality = quality;
        this.Rect = rect;
    }
}
