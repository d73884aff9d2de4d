/*
 * Reacts to edits in a compound input view. While text is present, it shows the clear view and
 * reports the new text to the listener. Once the text is empty, it hides the clear view and
 * reports a clear.
 */
package app.input.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

public class CompoundInputWatcher implements ExtendedTextWatcher {
    
    public final CompoundInputView view;

    public CompoundInputWatcher(CompoundInputView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherUtils.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherUtils.notifyTextChanged(this, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty counts both null and zero-length text as empty, so both take the clear
        // branch.
        if (!TextUtils.isEmpty(s)) {
            view.clearView.setVisibility(View.VISIBLE);
            // When the listener is an AddressInputListener, this starts an address query with the
            // current text.
            view.listener.a(inputListener -> inputListener.onInputChanged(s.toString()));
        } else {
            view.clearView.setVisibility(View.GONE);
            // When the listener is an AddressInputListener, this empties the suggestion adapter,
            // and the list then hides through its empty observer.
            view.listener.a(CompoundInputView.InputListener::onClear);
        }
    }
}
