/*
 * Camera preview whose surface is an OverlayView. The public methods pass the area of interest,
 * the recognised data fields and the scale factors straight through to that overlay and keep no
 * state of their own.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.document;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mitavik.mobile.rtr.IDataCaptureService;

import app.camera.preview.CameraPreview;
import app.datacapture.overlay.OverlayView;

/**
 * Элемент, производящий вывод изображения с камеры для анализа документа.
 */
public class DocumentScanCameraView extends CameraPreview<OverlayView> {

    //region: - КОНСТРУКТОРЫ -
    public DocumentScanCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    //endregion

    //region: - ПУБЛИЧНЫЕ МЕТОДЫ -
    public Rect getAreaOfInterest() {
        return surfaceView.getAreaOfInterest();
    }

    public void setAreaOfInterest(Rect rect) {
        surfaceView.setAreaOfInterest(rect);
    }

    public void setLines(IDataCaptureService.DataField[] dataFieldArray) {
        surfaceView.setLines(dataFieldArray);
    }

    public void setScaleX(int scaleDenX) {
        // Overloads View.setScaleX(float) rather than overriding it, so an int argument selects
        // this version. Stores the overlay's current width as the numerator; before layout
        // getWidth() is 0. For a width of 1080 and an argument of 720, the pair is 1080/720.
        surfaceView.scaleNumX = surfaceView.getWidth();
        surfaceView.scaleDenX = scaleDenX;
    }

    public void setScaleY(int scaleDenY) {
        surfaceView.scaleNumY = surfaceView.getHeight();
        surfaceView.scaleDenY = scaleDenY;
    }
    //endregion

    //region: - РЕАЛИЗАЦИЯ АБСТРАКТНОГО МЕТОДА -
    @Override
    public OverlayView createSurface(Context context) {
        return new OverlayView(context);
    }
    //endregion
}
