/*
 * Receives the outcome of the transfer request for MnpImplementTransferFragment: state changes
 * switch the view's progress indicator on and off, and a result is reported to the view as a
 * successful transfer.
 */
package app.mnp.transfer.fragment;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.transfer.MnpImplementTransferPresenter;

public class MnpTransferObserver extends ErrorHandler<BaseResponse> {
    public final MnpImplementTransferPresenter presenter;

    public MnpTransferObserver(MnpImplementTransferPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean process) {
        if (process) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        // The response content is not examined; the arrival of a result alone counts as success.
        presenter.getView().onTransferSuccess();
    }

}
