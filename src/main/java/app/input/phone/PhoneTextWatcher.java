/*
 * After each edit, checks the phone input in one of two ways, chosen by whether the phone view has
 * a hint.
 */
package app.input.phone;

import android.text.Editable;
import android.text.TextUtils;

import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.TextWatcherUtils;

import ru.obmetra.idabonent.presentation.base.view.text.phone.CompoundInputPhoneView;

public class PhoneTextWatcher implements ExtendedTextWatcher {

    public final CompoundInputPhoneView view;

    public PhoneTextWatcher(CompoundInputPhoneView view) {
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
    	// Without a hint, the only test is that the text is non-empty and the code view no longer
    	// shows the default code. Typed digits with the default code still give false, and the
    	// result goes to listener.a as onValidityChanged.
    	if (TextUtils.isEmpty(view.hint)) {
    		// view.defaultCode must not be null, or equals throws here.
    		boolean changed = !TextUtils.isEmpty(s) && !view.defaultCode.equals(view.codeTextView.getText().toString());
    		view.listener.a(listener -> listener.onValidityChanged(changed));
		} else {
    		String text = s.toString();
    		// A hint is the mask the number fills, checked as the fixed prefix's mask is.
    		if (!TextUtils.isEmpty(text)) {
    			view.validate(text, view.hint);
    		}
		}
    }
}
