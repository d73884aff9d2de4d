/*
 * Supplies a MaskedPictureView with the document capture's resources: the margin dimension IDs and
 * the passport frame drawable. Only the picture is provided here, with no separate mask drawable.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.document;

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
public class DocumentMaskView extends MaskedPictureView {

    public DocumentMaskView(Context context) {
        super(context);
    }

    public DocumentMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DocumentMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getMarginHeight() {
        // Returns an R.dimen resource ID, not pixels.
        return R.dimen.top_bottom_margin_document_mask;
    }

    @Override
    public int getMarginWidth() {
        return R.dimen.start_end_margin_document_mask;
    }

    @Override
    public Drawable getPicture() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.ic_mask_passport);
    }

    @Override
    public Drawable getPictureMask() {
        // Null here means the base class receives the picture alone; how it handles a missing mask
        // is decided there.
        return null;
    }
}
