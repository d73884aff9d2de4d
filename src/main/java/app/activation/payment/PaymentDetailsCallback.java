/*
 * Passes the payment details response to the payment step: the response's data goes to showOption,
 * and the ErrorHandler state flag swaps the form between its loading placeholder and its fields.
 */
package app.activation.payment;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.a.ExtendedDetailResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;

public class PaymentDetailsCallback extends ErrorHandler<ExtendedDetailResponse>
{

	public final StepServicePaymentPresenter presenter;

	public PaymentDetailsCallback(final StepServicePaymentPresenter presenter, final BaseActivity hostActivity)
	{
		super(hostActivity);
		this.presenter = presenter;
	}

	@Override
	public void onResult(final ExtendedDetailResponse extendedDetailResponse)
	{
		if (presenter.isViewAttached())
		{
			presenter.getView().showOption(extendedDetailResponse.data);
		}
	}

	@Override
	public void onState(final boolean state)
	{
		// PaymentFragment starts this request from onActivityCreated, so the screen may be gone
		// before it returns; without an attached view the response is dropped.
		if (presenter.isViewAttached())
		{
			if (state)
			{
				presenter.getView().showProgressFields();
			}
			else
			{
				presenter.getView().showFields();
			}
		}
	}
}
