/*
 * Handles the reply to a code resend: the response body is ignored, no progress is shown, and any
 * result calls showRepeatMessage on the view, which in SendCodeFragment restarts the one-minute
 * resend countdown.
 */
package mnp.sendcode.fragment;

import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.mvp.android.BaseActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.code.MnpSendCodePresenter;

public class ResendCodeCallback extends ErrorHandler<BaseResponse> {

    public final MnpSendCodePresenter presenter;

    public ResendCodeCallback(final MnpSendCodePresenter presenter, final BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse response) {
        presenter.getView().showRepeatMessage();
    }

    @Override
    public void onState(boolean loading) {
        // no-op
    }
}
