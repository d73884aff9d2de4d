/*
 * Handles the reply to checking an entered SMS code: loading changes toggle progress, an error
 * goes to ErrorHandler and then clears the code field for retyping, and a result is forwarded only
 * when its status is success.
 */
package mnp.sendcode.fragment;

import app.network.ErrorHandler;
import app.model.activation.request.MnpOperatorInfo;
import app.session.response.extended.c.ExtendedStatusResponse;
import app.mvp.android.BaseActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.code.MnpSendCodePresenter;

public class SendCodeCallback extends ErrorHandler<ExtendedStatusResponse> {

    public final MnpSendCodePresenter presenter;

    public SendCodeCallback(final MnpSendCodePresenter presenter, final BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.getView().clearCode();
    }

    @Override
    public void onState(boolean loading) {
        if (loading) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onResult(ExtendedStatusResponse response) {
        // Comparing from the literal keeps a null status from throwing; any other status leaves
        // the code and the view unchanged.
        if ("success".equals(response.status)) {
            presenter.getView().submitCode(response.data);
        }
    }
}
