/*
 * Progress overlay: after inflation it recolors its child progress bar's indeterminate drawable
 * with the window background color. It also sets a click listener, even a null one, so that taps
 * stop here instead of reaching the views beneath.
 */
package ru.obmetra.idabonent.presentation.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import tele2.id.abonent.R;

public class ProgressView extends FrameLayout {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // A child with this id must exist in the inflated layout, or the next call throws.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_view);
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the resolved
        // resource color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_window), PorterDuff.Mode.SRC_IN);
        setOnClickListener(null); // consume click/touch events
    }
}
