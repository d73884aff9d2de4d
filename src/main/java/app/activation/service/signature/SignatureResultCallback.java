/*
 * Relays the extended-info request for the signature step to its view: onState shows or hides the
 * loading view, and onResult passes the response's service state to showState, which picks the
 * next screen. The ErrorHandler base receives the host activity.
 */
package app.activation.service.signature;

import app.model.activation.ServiceState;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.signature.StepServiceSignaturePresenter;

public class SignatureResultCallback extends ErrorHandler<ExtendedInfoResponse> {

    public final StepServiceSignaturePresenter presenter;

    public SignatureResultCallback(StepServiceSignaturePresenter presenter, BaseActivity hostActivity) {
        super(hostActivity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean loading) {
        // Both callbacks return early when presenter.isViewAttached() is false, so getView() is
        // not reached in that case.
        if (!presenter.isViewAttached()) return;
        // true shows the loading view; false hides it and, through hideLoading, also enables the
        // ready view again.
        if (loading) presenter.getView().showLoading();
        else presenter.getView().hideLoading();
    }

    @Override
    public void onResult(ExtendedInfoResponse response) {
        if (!presenter.isViewAttached()) return;
        final ServiceState state = response.data.serviceState;
        presenter.getView().showState(state);
    }
}
