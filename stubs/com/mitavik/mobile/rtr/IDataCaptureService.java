// Stand-in for the document capture SDK's IDataCaptureService (com.mitavik.mobile.rtr): an API shape, written
// from its implementors (DataCaptureService, IdCaptureService) and callers (the app's ScanDocumentFragments,
// DataCaptureCallback, OverlayView, scan presenters). IDataCaptureService.ExtendedSettings is the inherited
// IRecognitionService.ExtendedSettings (DataCaptureService names it unqualified, so it must be one type).
package com.mitavik.mobile.rtr;

import android.graphics.Point;

public interface IDataCaptureService extends IRecognitionService {

    interface Callback extends IRecognitionService.Callback {
        /** One processed frame: its scheme (or null), its fields (or null), how settled they are. */
        void onFrameProcessed(DataCapture.DataScheme scheme, DataField[] fields,
                              IRecognitionService.ResultStabilityStatus resultStatus,
                              IRecognitionService.Warning warning);
    }

    /** One captured field. */
    final class DataField {
        /** Field id of the scheme, or null for an unnamed field. */
        public final String Id;
        /** Display name of the field, or null. */
        public final String Name;
        public final String Text;
        /** Four corners, or null. */
        public final Point[] Quadrangle;
        /** Parts of the field, or null. */
        public final DataField[] Components;

        public DataField(String id, String name, String text, Point[] quadrangle, DataField[] components) {
            Id = id;
            Name = name;
            Text = text;
            Quadrangle = quadrangle;
            Components = components;
        }
    }

    /** Builder of a custom capture profile. */
    IDataCaptureProfileBuilder configureDataCaptureProfile();
}
