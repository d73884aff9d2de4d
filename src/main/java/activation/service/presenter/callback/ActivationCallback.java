/*
 * Handles the result of an activation request for ActivationServicePresenter. On success it passes
 * the response data and the state fixed at construction to the presenter. On failure it asks the
 * presenter's view to show an error.
 */
package activation.service.presenter.callback;

import app.model.activation.ActivationService;
import app.model.activation.ServiceState;
import app.network.ResultCallback;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServicePresenter;

/**
 * Callback for activation service request
 */
public class ActivationCallback implements ResultCallback {

    /**
     * Presenter for activation servicePlan contract
     */
    public final ActivationServicePresenter presenter;

    /**
     * Received activation state
     */
    public final ServiceState activationState;

    /**
     * Constructor
     *
     * @param presenter       activation presenter
     * @param activationState current state
     */
    public ActivationCallback(ActivationServicePresenter presenter, ServiceState activationState) {
        this.presenter = presenter;
        this.activationState = activationState;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        // The cast assumes the response is an ExtendedInfoResponse; any other response type throws
        // ClassCastException here.
        ExtendedInfoResponse response
                = (ExtendedInfoResponse) baseResponse;

        // Check was activation state received
        if (activationState != ServiceState.STATE_NONE) {
            // With STATE_NONE the response is received but ignored, so the presenter never sees
            // its data.
            presenter.applyState(response.data, activationState);
        }
    }

    @Override
    public void onError(Throwable err) {
        presenter.getView().showError();
    }

    /**
     * Loading-state changes are ignored, so no progress is shown for this request.
     */
    @Override
    public void onState(boolean showState) {
    }
}
