/*
 * Handles the response to submitting phone, e-mail and address on the accept-phone step. The
 * returned ActivationService is stored on the presenter's router, and its two hashes are saved
 * through the interactor. Both happen before any view work, so the flow keeps this state even if
 * the screen has detached. Only then does the view get the activation id. The ErrorHandler state
 * flag shows or hides the spinner.
 */
package app.activation.phone;

import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.phone.StepServiceAcceptPhonePresenter;

public class AcceptPhoneCallback extends ErrorHandler<ExtendedInfoResponse>
{

	public final StepServiceAcceptPhonePresenter presenter;

	public AcceptPhoneCallback(final StepServiceAcceptPhonePresenter presenter, final BaseActivity hostActivity)
	{
		super(hostActivity);
		this.presenter = presenter;
	}

	@Override
	public void onResult(final ExtendedInfoResponse extendedInfoResponse)
	{
		ActivationService activationService = extendedInfoResponse.data;
		presenter.router.activationService = activationService;
		presenter.interactor.saveHashes(
				activationService.wsHashManualStateChangeRoom,
				activationService.wsHashManualStateChange
		);
		// showMessage also moves on to the SMS code step, so skipping it while detached skips that
		// navigation too.
		if (presenter.isViewAttached())
		{
			presenter.getView().showMessage(activationService.activationId);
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
