/*
 * Applies up to four compound drawables, plus an optional tint colour, that are declared as XML
 * attributes on the view. The constructor only records the resource ids and the colour, using -1
 * for unset. onFinishInflate then loads each drawable through AppCompatResources, tints it with
 * applyTint and places all of them at their intrinsic sizes.
 */
package ru.obmetra.idabonent.presentation.base.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import tele2.id.abonent.R;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public class CompatDrawableTextView extends AppCompatTextView {

    public int tintColor;
    public int topDrawableId;
    public int bottomDrawableId;
    public int rightDrawableId;
    public int leftDrawableId;

    public CompatDrawableTextView(Context context) {
        this(context, null);
    }

    public CompatDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CompatDrawableTextView, defStyleAttr, 0
        );

        // Indices follow the attribute order of the CompatDrawableTextView styleable; -1 marks an
        // absent drawable.
        topDrawableId = typedArray.getResourceId(4, -1);
        bottomDrawableId = typedArray.getResourceId(0, -1);
        leftDrawableId = typedArray.getResourceId(3, -1);
        rightDrawableId = typedArray.getResourceId(2, -1);
        // -1 is also opaque white in ARGB, so a white tint attribute is treated as no tint.
        tintColor = typedArray.getColor(1, -1);

        typedArray.recycle();
    }

    public final Drawable loadDrawable(int resId) {
        // Returning null for -1 leaves that side empty when the drawables are set.
        if (resId != -1) {
            return AppCompatResources.getDrawable(getContext(), resId);
        }

        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Only this callback, which runs after XML inflation, sets these drawables, so an instance
        // created in code gets none from this class.
        final Drawable leftDrawable = loadDrawable(leftDrawableId);
        final Drawable rightDrawable = loadDrawable(rightDrawableId);
        final Drawable topDrawable = loadDrawable(topDrawableId);
        final Drawable bottomDrawable = loadDrawable(bottomDrawableId);

        applyTint(leftDrawable);
        applyTint(rightDrawable);
        applyTint(topDrawable);
        applyTint(bottomDrawable);

        // Argument order is left, top, right, bottom.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    public final void applyTint(Drawable drawable) {
        if (tintColor != -1 && drawable != null) {
            DrawableCompat.wrap(drawable).setTint(tintColor);
        }
    }
}
