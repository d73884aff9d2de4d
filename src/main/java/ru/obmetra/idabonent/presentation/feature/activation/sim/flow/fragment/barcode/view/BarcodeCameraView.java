/*
 * Camera preview for barcode scanning that supplies a plain SurfaceView as the drawing surface for
 * CameraPreview.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.camera.preview.CameraPreview;

public class BarcodeCameraView extends CameraPreview<SurfaceView> {
    public BarcodeCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each call builds a new SurfaceView from the given context.
     */
    @Override
    public SurfaceView createSurface(Context context) {
        return new SurfaceView(context);
    }
}
