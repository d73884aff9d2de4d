/*
 * Mask overlay for the barcode scanner built on MaskedPictureView. The four constructors only
 * forward to the parent, and the overrides supply barcode-specific margin dimension ids, the
 * barcode mask picture and no picture mask.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import app.camera.preview.MaskedPictureView;

import tele2.id.abonent.R;

public class BarcodeMaskView extends MaskedPictureView {
    public BarcodeMaskView(Context context) {
        super(context);
    }

    public BarcodeMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BarcodeMaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Marked for API 21 because the four-argument View constructor exists only from that level.
     */
    @TargetApi(21)
    public BarcodeMaskView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    /**
     * Returns a dimension resource id, not a pixel size; the same holds for getMarginWidth.
     */
    @Override
    public int getMarginHeight() {
        return R.dimen.top_bottom_margin_barcode_mask;
    }

    @Override
    public int getMarginWidth() {
        return R.dimen.start_end_margin_barcode_mask;
    }

    @Override
    public Drawable getPicture() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.ic_mask_barcode);
    }

    /**
     * Null means this overlay has no separate mask drawable, only the picture from getPicture.
     */
    @Override
    public Drawable getPictureMask() {
        return null;
    }
}
