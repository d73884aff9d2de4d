// Stand-in for the document capture SDK's IRecognitionService (com.mitavik.mobile.rtr): an API shape, written
// from its implementors (CaptureService, RecognitionService, IdCaptureService) and callers (the app's
// DataCaptureCallback, ScanDocumentFragment).
package com.mitavik.mobile.rtr;

import android.graphics.Rect;
import android.media.Image;

public interface IRecognitionService {

    /** Events of a running service. */
    interface Callback {
        /** Asks for the latest camera frame to be written into the buffer and handed back. */
        void onRequestLatestFrame(byte[] buffer);

        void onError(Exception exception);
    }

    /** Receives the frames and debug text of a capture series. */
    interface DebugLog {
        void onBeginSeries();

        /** Returns an id for the saved frame, or null. */
        String onSaveImageBufferNV21(int width, int height, int orientation, Rect areaOfInterest,
                                     byte[] buffer, int bufferLength);

        void onAttachDebugInfo(String imageId, String debugInfo);

        void onEndSeries();
    }

    /** Settings reached through getExtendedSettings(). */
    interface ExtendedSettings {
        void setNamedProperty(String name, Object value);

        void setProcessingThreadsCount(int threadsCount);

        int getProcessingThreadsCount();
    }

    /** Warning reported with a processed frame. */
    enum Warning {
        TextTooSmall
    }

    /**
     * How settled a result is. The order is fixed by the callers: ordinal 0 is NotReady and ordinal 5 is
     * Stable (the app's DataCaptureCallback), and DataCaptureService maps FrameMergerResult's
     * MergeConfidenceStatus onto this enum by ordinal.
     */
    enum ResultStabilityStatus {
        NotReady,
        Tentative,
        Available,
        TentativelyStable,
        ProbablyStable,
        Stable
    }

    void start(int width, int height, int orientation, Rect areaOfInterest);

    void stop();

    void submitFrame(Image image);

    void submitRequestedFrame(byte[] buffer);

    void setAreaOfInterest(Rect areaOfInterest);

    void setDebugLog(DebugLog debugLog);

    ExtendedSettings getExtendedSettings();
}
