package app.input.watcher;

import android.text.TextWatcher;

/**
 * Marker type for the app's text watchers. It adds nothing to TextWatcher.
 */
public interface ExtendedTextWatcher extends TextWatcher {
}
