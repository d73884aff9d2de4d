package app.input.watcher;

import android.text.TextWatcher;

/**
 * The app's text watchers: only afterTextChanged is needed, the other two callbacks default to the
 * no-ops in TextWatcherUtils.
 */
public interface ExtendedTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherUtils.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherUtils.notifyTextChanged(this, s, start, before, count);
    }
}
