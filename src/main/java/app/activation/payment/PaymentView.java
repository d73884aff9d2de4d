package app.activation.payment;

import app.model.base.ScannedDocumentData;
import app.mvp.core.MvpView;

/**
 * Payment step contract. The callbacks call it only while the view is attached.
 */
public interface PaymentView extends MvpView
{
	void onPaymentRequested();

	void showOption(final ScannedDocumentData currency);

	void showProgressFields();

	void showFields();
}
