/*
 * ScrollView that reports a transparent solid color, so its fading edges are drawn over whatever
 * lies behind it. In every other way it is a stock scroll view with the four standard
 * constructors.
 */
package ru.obmetra.idabonent.presentation.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

public class CustomFadeScrollView extends ScrollView {

    public CustomFadeScrollView(Context context) {
        super(context);
    }

    public CustomFadeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFadeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor calls the API 21 super constructor; the annotation only silences lint, so
     * callers must check the platform version themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomFadeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // transparent solid color so the fading edges blend with the background
    @Override public int getSolidColor() {
        return ContextCompat.getColor(getContext(), android.R.color.transparent);
    }
}
