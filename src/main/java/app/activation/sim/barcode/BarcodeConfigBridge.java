/*
 * Copies each camera orientation change into the shared frame-size builder's rotation, so frames
 * built afterwards carry the current rotation.
 */
package app.activation.sim.barcode;

import app.barcode.detect.FrameSize;
import app.camera.CameraSource;

public final class BarcodeConfigBridge implements CameraSource.OrientationListener {
    private final FrameSize.Builder scanConfig;

    @Override
    public final void onOrientation(int i) {
        this.scanConfig.rotation = i;
    }

    public BarcodeConfigBridge(FrameSize.Builder builder) {
        this.scanConfig = builder;
    }
}
