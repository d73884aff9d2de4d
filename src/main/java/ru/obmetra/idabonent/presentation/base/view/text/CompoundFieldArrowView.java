/*
 * Holds a name label, a value label and a progress indicator, looked up by id after inflation, and
 * lets callers swap the name label with the progress indicator.
 */
package ru.obmetra.idabonent.presentation.base.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tele2.id.abonent.R;

public class CompoundFieldArrowView extends ConstraintLayout {

    public TextView nameView;
    public TextView valueView;

    public View progressView;

    public CompoundFieldArrowView(Context context) {
        super(context);
    }

    public CompoundFieldArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundFieldArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not shift when
     * switching between name and progress.
     */
    public void showName() {
        nameView.setVisibility(VISIBLE);
        progressView.setVisibility(INVISIBLE);
    }

    public void showProgress() {
        nameView.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These fields stay null until this point, so every setter and show method must be called
        // after inflation.
        nameView = findViewById(R.id.field_tariff_name_view);
        valueView = findViewById(R.id.field_tariff_value_view);
        progressView = findViewById(R.id.field_tariff_progress_view);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setName(int value) {
        nameView.setText(value);
    }

    public void setValue(String value) {
        valueView.setText(value);
        // The value label is made visible only here; nothing in this class hides it again.
        valueView.setVisibility(VISIBLE);
    }
}
