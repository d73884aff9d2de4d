/*
 * Contract the accept-phone screen offers its callback: receive the new activation id and continue
 * the flow.
 */
package app.activation.phone;

import app.mvp.core.MvpView;

public interface AcceptPhoneView extends MvpView
{
	void showMessage(final int activationId);
}
