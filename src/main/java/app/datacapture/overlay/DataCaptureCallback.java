/*
 * Turns the recognition service's callback into five abstract hooks for subclasses, keeping a
 * frame counter that onError and a delivered capture both reset. Each processed frame may fire
 * onStabilized or onDataCaptured, and then always reports its fields through onFieldsUpdated.
 */
package app.datacapture.overlay;

import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

public abstract class DataCaptureCallback implements IDataCaptureService.Callback {

    /**
     * Only frames with status ordinal 0 raise it, and other ordinals leave it unchanged except a
     * capture at ordinal 5.
     */
    public int stableFrameCount = 0;

    public abstract void onFailed(Exception e);
    public abstract void onFrameRequested(byte[] frame);
    public abstract void onStabilized();
    public abstract void onFieldsUpdated(IDataCaptureService.DataField[] dataFields);
    public abstract void onDataCaptured(String dataSchemeName, IDataCaptureService.DataField[] dataFields);

    @Override
    public void onError(Exception e) {
        stableFrameCount = 0;
        onFailed(e);
    }

    @Override
    public void onFrameProcessed(DataCapture.DataScheme dataScheme, IDataCaptureService.DataField[] dataFields, IRecognitionService.ResultStabilityStatus resultStabilityStatus, IRecognitionService.Warning warning) {
        // Status with ordinal 0 is counted up to 10 frames; ordinal 5 delivers the captured scheme.
        int ordinal = resultStabilityStatus.ordinal();
        if (ordinal != 0) {
            if (ordinal == 5 && dataScheme != null) {
                stableFrameCount = 0;
                onDataCaptured(dataScheme.Id, dataFields);
            }
        } else {
            // Starting from 0, ten ordinal-0 frames raise the count to 10, and the eleventh calls
            // onStabilized. The count then stays at 10, so every later ordinal-0 frame calls it
            // again until a reset.
            if (stableFrameCount == 10) {
                onStabilized();
            } else {
                stableFrameCount++;
            }
        }

        onFieldsUpdated(dataFields);
    }

    @Override
    public void onRequestLatestFrame(byte[] frame) {
        onFrameRequested(frame);
    }

}
