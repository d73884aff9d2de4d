/*
 * Handles the response to an SMS code send request with both overrides left empty, so neither a
 * successful result nor a loading change updates the screen; only the ErrorHandler base acts.
 */
package app.activation.service.smscode;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode.StepServiceSmsCodePresenter;

public class SmsCodeSendCallback extends ErrorHandler<BaseResponse> {

    public SmsCodeSendCallback(StepServiceSmsCodePresenter presenter, BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
    }

    @Override
    public void onState(boolean loading) {
    }
}
