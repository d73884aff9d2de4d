/*
 * Contract the payment step screen fulfils for its presenter and network callbacks.
 */
package app.activation.payment;

import app.model.base.InvoiceData;
import app.mvp.core.MvpView;

public interface PaymentView extends MvpView
{
	/**
	 * Called by PaymentCallback after a successful payment request.
	 */
	void onPaymentRequested();

	void showOption(final InvoiceData currency);

	void showProgressFields();

	void showFields();
}
