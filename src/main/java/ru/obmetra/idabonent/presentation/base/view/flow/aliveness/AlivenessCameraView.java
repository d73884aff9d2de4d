package ru.obmetra.idabonent.presentation.base.view.flow.aliveness;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.camera.preview.CameraPreview;

/**
 * Элемент, производящий вывод изображения с камеры телефона.
 */
public class AlivenessCameraView extends CameraPreview<SurfaceView> {

    //region: - КОНСТРУКТОРЫ -
    public AlivenessCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    //endregion

    //region: - РЕАЛИЗАЦИЯ АБСТРАКТНОГО МЕТОДА -
    @Override
    public SurfaceView createSurface(Context context) {
        // Supplies the preview surface for the generic parent; the return type is fixed by the
        // SurfaceView type argument of the class.
        return new SurfaceView(context);
    }
    //endregion

}
