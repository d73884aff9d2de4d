/*
 * Keeps AcceptPhoneFragment's addressFilled flag in step with the address text and re-evaluates
 * the action button after each change; the other two callbacks are forwarded to TextWatcherUtils.
 */
package app.activation.phone;

import android.text.Editable;
import android.text.TextUtils;

import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.TextWatcherUtils;

public class AddressTextWatcher implements ExtendedTextWatcher
{

	public final AcceptPhoneFragment owner;

	@Override
	public void afterTextChanged(Editable editable)
	{
		// TextUtils.isEmpty counts only null or zero length as empty, so whitespace alone still
		// marks the address as filled.
		owner.addressFilled = !TextUtils.isEmpty(editable);
		owner.actionButton.setEnabled(owner.emailFilled && owner.phoneValid && owner.addressFilled);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		TextWatcherUtils.notifyBeforeTextChanged(this, s, start, count, after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		TextWatcherUtils.notifyTextChanged(this, s, start, before, count);
	}

	public AddressTextWatcher(AcceptPhoneFragment owner)
	{
		this.owner = owner;
	}
}
