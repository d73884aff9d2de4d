/*
 * Copies each camera rotation reported to it into the shared frame-size builder, so frames built
 * afterwards carry the latest rotation.
 */
package app.activation.aliveness.view;

import app.barcode.detect.FrameSize;
import app.camera.CameraSource;

public final class AlivenessConfigListener implements CameraSource.OrientationListener {
    private final FrameSize.Builder config;

    @Override
    public final void onOrientation(int rotation) {
        this.config.rotation = rotation;
    }

    public AlivenessConfigListener(final FrameSize.Builder config) {
        this.config = config;
    }
}
