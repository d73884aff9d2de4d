// Stand-in for the document capture SDK's IImageCaptureService (com.mitavik.mobile.rtr): an API shape,
// written from its implementor (ImageCaptureService) and callers (Engine, EngineImpl).
package com.mitavik.mobile.rtr;

import android.graphics.Point;

import java.nio.ByteBuffer;

public interface IImageCaptureService extends IRecognitionService {

    interface Callback extends IRecognitionService.Callback {
        /** One processed frame; result is null until the final image is ready. */
        void onFrameProcessed(Status status, Result result);
    }

    interface ExtendedSettings extends IRecognitionService.ExtendedSettings {
        void setAspectRatioMin(float aspectRatioMin);

        void setAspectRatioMax(float aspectRatioMax);

        void setDocumentSize(float width, float height);
    }

    /** Quality of one frame. */
    final class Status {
        /** Motion of the frame against the previous one. */
        public final Point Offset;
        public final int ImageQuality;
        /** Four corners of the document, or null. */
        public final Point[] DocumentEdges;
        public final QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;

        public Status(Point offset, int imageQuality, Point[] documentEdges,
                      QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks) {
            Offset = offset;
            ImageQuality = imageQuality;
            DocumentEdges = documentEdges;
            QualityAssessmentForOcrBlocks = qualityAssessmentForOcrBlocks;
        }
    }

    /** The captured image, an NV21 frame. */
    final class Result {
        public final ByteBuffer ImageBuffer;
        public final int Width;
        public final int Height;
        public final Point[] DocumentEdges;
        public final float DocumentWidth;
        public final float DocumentHeight;
        public final QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;

        public Result(ByteBuffer imageBuffer, int width, int height, Point[] documentEdges,
                      float documentWidth, float documentHeight,
                      QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks) {
            ImageBuffer = imageBuffer;
            Width = width;
            Height = height;
            DocumentEdges = documentEdges;
            DocumentWidth = documentWidth;
            DocumentHeight = documentHeight;
            QualityAssessmentForOcrBlocks = qualityAssessmentForOcrBlocks;
        }
    }

    @Override
    ExtendedSettings getExtendedSettings();
}
