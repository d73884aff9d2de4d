/*
 * Handles the server reply to a submitted SMS code. On success it stores the returned activation
 * data in the presenter's interactor and tells the view to advance, and it mirrors the request's
 * loading state onto the view's loading indicator.
 */
package app.activation.smscode;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.c.ExtendedSummaryResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.smscode.StepSmsCodePresenter;

public class SmsCodeCallback extends ErrorHandler<ExtendedSummaryResponse> {

    public final StepSmsCodePresenter presenter;

    public SmsCodeCallback(StepSmsCodePresenter presenter, BaseActivity activity) {
        super(activity);

        this.presenter = presenter;
    }

    @Override
    public void onResult(ExtendedSummaryResponse response) {
        presenter.interactor.activation = response.data;
        presenter.getView().goToNextStep();
    }

    @Override
    public void onState(boolean isLoading) {
        if (isLoading) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

}
