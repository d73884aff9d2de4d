// Stand-in for the document capture SDK's FrameMergerResult (com.mitavik.mobile.ocr4): a value class,
// written from its callers (DataCaptureService, RecognitionService, RecognitionContext).
package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

public final class FrameMergerResult {

    /**
     * How settled the merged result is. DataCaptureService maps it by ordinal onto
     * IRecognitionService.ResultStabilityStatus, so both enums keep the same constants in the same order.
     */
    public enum MergeConfidenceStatus {
        MCS_NotReady,
        MCS_Tentative,
        MCS_Available,
        MCS_TentativelyStable,
        MCS_ProbablyStable,
        MCS_Stable
    }

    public MocrTextAreasOnPhoto _areas;
    public MergeConfidenceStatus _status;
    public FrameMerger.DataCaptureDocumentType _documentType;

    public FrameMergerResult(MocrTextAreasOnPhoto areas, MergeConfidenceStatus status,
                             FrameMerger.DataCaptureDocumentType documentType) {
        _areas = areas;
        _status = status;
        _documentType = documentType;
    }

    public MocrTextAreasOnPhoto getAreasOnPhoto() {
        return _areas;
    }

    public MergeConfidenceStatus getStatus() {
        return _status;
    }

    public FrameMerger.DataCaptureDocumentType getDataCaptureDocumentType() {
        return _documentType;
    }
}
