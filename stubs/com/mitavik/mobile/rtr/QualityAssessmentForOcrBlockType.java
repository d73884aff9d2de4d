// Stand-in for the document capture SDK's QualityAssessmentForOcrBlockType (com.mitavik.mobile.rtr), written
// from its caller (ImageCaptureService.toExternal).
package com.mitavik.mobile.rtr;

public enum QualityAssessmentForOcrBlockType {
    Text,
    Unknown
}
