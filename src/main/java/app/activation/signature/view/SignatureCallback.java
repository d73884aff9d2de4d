/*
 * Handles the reply to sending the signature. The activation state id in the reply is mapped to an
 * ActivationState and given to the attached view, which picks the next screen from it. While the
 * request runs, the loading flag follows the view's loading indicator.
 */
package app.activation.signature.view;

import androidx.annotation.NonNull;

import app.network.ErrorHandler;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.model.activation.request.ActivationState;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.signature.StepSignaturePresenter;

public class SignatureCallback extends ErrorHandler<ExtendedSummaryResponse> {

    public final StepSignaturePresenter presenter;

    public SignatureCallback(StepSignaturePresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(@NonNull ExtendedSummaryResponse response) {
        if (presenter.isViewAttached()) {
            // Reads response.data.activation without null checks, so the reply must carry both.
            ActivationState state = ActivationState.getState(response.data.activation.activationStateId);
            presenter.getView().showState(state);
        }
    }

    @Override
    public void onState(boolean isLoading) {
        // Guarded so that a loading change arriving after the view is detached is dropped.
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showLoading();
            }
            else {
                presenter.getView().hideLoading();
            }
        }
    }
}
