/*
 * Combines an EditText with a clear button and reports user actions through the listener holder. A
 * click on clear empties the text and then passes onClear to listener.a. Text edits go to a
 * CompoundInputWatcher built around this view.
 */
package ru.obmetra.idabonent.presentation.base.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.b.a.d_2;

import app.input.watcher.CompoundInputWatcher;

import tele2.id.abonent.R;

public class CompoundInputView extends ConstraintLayout {

    public View clearView;
    public EditText inputView;

    public d_2<InputListener> listener = (d_2<InputListener>) d_2.b;

    public CompoundInputView(Context context) {
        super(context);
    }

    public CompoundInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        clearView = findViewById(R.id.input_clear_view);
        // The lambda reads inputView only when clicked, so assigning that field after this line
        // still works.
        clearView.setOnClickListener(v -> {
            inputView.getText().clear();
            listener.a(InputListener::onClear);
        });

        inputView = findViewById(R.id.input_view);
        inputView.addTextChangedListener(new CompoundInputWatcher(this));
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setListener(InputListener listener) {
        // The click lambda reads this field at click time, so the listener set most recently is
        // the one used.
        this.listener = d_2.a(listener);
    }

    public interface InputListener {
        void onClear();

        void onInputChanged(String value);
    }
}
