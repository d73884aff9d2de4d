/*
 * Turns the result of a payment request into updates on the payment step. A successful
 * BaseResponse tells the view the payment was requested. The ErrorHandler state flag shows or
 * hides the loading spinner. Each view call is skipped once the presenter has no attached view.
 */
package app.activation.payment;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;

public class PaymentCallback extends ErrorHandler<BaseResponse>
{

	public final StepServicePaymentPresenter presenter;

	public PaymentCallback(final StepServicePaymentPresenter presenter, final BaseActivity hostActivity)
	{
		super(hostActivity);
		this.presenter = presenter;
	}

	@Override
	public void onResult(final BaseResponse baseResponse)
	{
		// The response can arrive after the screen is gone, so navigation only happens while a
		// view is attached.
		if (presenter.isViewAttached())
		{
			presenter.getView().onPaymentRequested();
		}
	}

	@Override
	public void onState(final boolean state)
	{
		if (presenter.isViewAttached())
		{
			if (state)
			{
				presenter.getView().showLoading();
			}
			else
			{
				presenter.getView().hideLoading();
			}
		}
	}
}
