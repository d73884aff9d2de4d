/*
 * Tracks whether the e-mail field has any text, storing the result on the owning
 * AcceptPhoneFragment and re-evaluating the action button; the before-change and during-change
 * callbacks go to TextWatcherUtils.
 */
package app.activation.phone;

import android.text.Editable;
import android.text.TextUtils;

import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.TextWatcherUtils;

public class EmailTextWatcher implements ExtendedTextWatcher
{

	public final AcceptPhoneFragment owner;

	public EmailTextWatcher(final AcceptPhoneFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// Any non-empty text counts, e.g. "a" sets emailFilled; the format is not checked here.
		owner.emailFilled = !TextUtils.isEmpty(editable);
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
}
