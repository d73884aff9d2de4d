/*
 * View side of the scan step: builds and attaches a camera session and shows scanned activation
 * parameters.
 */
package app.activation.sim.barcode;

import app.camera.CameraSource;
import app.model.activation.request.ActivationParams;
import app.mvp.core.MvpView;

public interface BarcodeScanContract extends MvpView {
    void attachScanSession(CameraSource cameraSource);

    CameraSource createScanSession();

    void showScanResult(ActivationParams activationParams);
}
