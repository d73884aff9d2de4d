/*
 * Supplies a MaskedPictureView with the liveness check's resources: two dimension resource IDs for
 * the vertical and horizontal margins, and two drawables, the picture and its mask. Each getter is
 * a plain lookup with no state of its own, so when and how these values are used is decided by the
 * base class.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.aliveness;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import app.camera.preview.MaskedPictureView;

import tele2.id.abonent.R;

/**
 * Маска камеры, которая закрывает пространство внутри устройства захвата изображения.
 */
public class AlivenessMaskView extends MaskedPictureView {

    public AlivenessMaskView(Context context) {
        super(context);
    }

    public AlivenessMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivenessMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AlivenessMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getMarginHeight() {
        return R.dimen.top_bottom_margin_authorize_mask;
    }

    @Override
    public int getMarginWidth() {
        return R.dimen.start_end_margin_authorize_mask;
    }

    @Override
    public Drawable getPicture() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.ic_aliveness);
    }

    @Override
    public Drawable getPictureMask() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.ic_mask_aliveness);
    }
}
