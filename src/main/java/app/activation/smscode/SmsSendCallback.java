/*
 * Callback passed with an SMS resend request. Both handlers are empty, so neither the result nor
 * loading changes alter the screen, which already switched its resend controls when the click
 * happened.
 */
package app.activation.smscode;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.smscode.StepSmsCodePresenter;

public class SmsSendCallback extends ErrorHandler<BaseResponse> {

    public SmsSendCallback(StepSmsCodePresenter presenter, BaseActivity hostActivity) {
        super(hostActivity);
    }

    @Override
    public void onResult(BaseResponse response) {
    }

    @Override
    public void onState(boolean isLoading) {
    }

}
