/*
 * After each edit, checks the whole phone input against one fixed mask through the phone view's
 * validate. The other two callbacks forward to TextWatcherUtils, whose methods have empty bodies.
 */
package app.input.phone;

import android.text.Editable;

import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.TextWatcherUtils;

import ru.obmetra.idabonent.presentation.base.view.text.phone.CompoundInputPhoneView;

public class PhoneMaskWatcher implements ExtendedTextWatcher {

    public final CompoundInputPhoneView view;

    public PhoneMaskWatcher(CompoundInputPhoneView view) {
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
		// Unlike PhoneTextWatcher, this also validates empty text and always uses this literal
		// mask, never the view's hint.
		view.validate(s.toString(), "___ ___-__-__");
    }
}
