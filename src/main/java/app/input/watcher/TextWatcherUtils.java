package app.input.watcher;

/**
 * Static helpers that the text watchers delegate to from their unused callbacks.
 */
public final class TextWatcherUtils {

    // No-op defaults for the watcher callbacks that are not used.
    public static void notifyBeforeTextChanged(ExtendedTextWatcher watcher, CharSequence s, int start, int count, int after) {

    }

    public static void notifyTextChanged(ExtendedTextWatcher watcher, CharSequence s, int start, int before, int count) {

    }

}
