/*
 * Applies the session status result to the main screen. While the request runs, it swaps the
 * action buttons for the progress view. On a result it reads SessionInfo, shows any status error,
 * sets SIM and service button visibility from the status flags, and then picks continue or new
 * flows from the view's stored flow state.
 */
package app.main.fragment;

import app.model.SessionInfo;
import app.model.ServiceStatus;
import app.model.activation.ActivationService;
import app.model.activation.request.ActivationParams;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.DetailResponse;

import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;

public class MainStatusCallback extends ErrorHandler {
    public final MainPresenter presenter;

    public MainStatusCallback(final MainPresenter presenter, final BaseActivity activity) {
        super(activity);

        this.presenter = presenter;
    }

    @Override
    public void onState(boolean active) {
        if (presenter.isViewAttached()) {
            if (active) {
                presenter.getView().showProgressActions();
            } else {
                presenter.getView().hideProgressActions();
            }
        }
    }

    @Override
    public void onResult(final BaseResponse response) {
        // Any other response type makes this cast throw ClassCastException, before the attachment
        // check is reached.
        final BaseResponse detailResponse = (DetailResponse) response;
        if (presenter.isViewAttached()) {
            final SessionInfo sessionInfo = (SessionInfo) detailResponse.data;
            final ServiceStatus serviceStatus = sessionInfo.serviceStatus;
            final ActivationParams activationParams = sessionInfo.activationParams;
            final ActivationService activationService = sessionInfo.activationService;

            // update the available actions from the session state
            if (serviceStatus.hasError()) {
                // Showing the error does not return, so the button updates below still run.
                presenter.getView().showErrorMessage(serviceStatus.error.code);
            }
            if (serviceStatus.simAvailable) {
                presenter.getView().showSimButton();
            } else {
                presenter.getView().hideSimButton();
            }
            if (serviceStatus.serviceAvailable) {
                presenter.getView().showServiceGroup();
            } else {
                presenter.getView().hideServiceGroup();
            }
            // Flow state comes from the view, not from the response; activationParams and
            // activationService are passed on unchecked, whatever values they hold.
            final boolean simFlowStarted = presenter.getView().isSimFlowStarted();
            if (simFlowStarted) {
                presenter.getView().showContinueSim(activationParams);
            } else {
                presenter.getView().showNewSimFlow();
            }
            final boolean serviceFlowStarted = presenter.getView().isServiceFlowStarted();
            // Both flow branches write contentDescriptionView and this one runs last, so it
            // decides the text: with a started SIM flow and no started service flow,
            // showContinueSim sets the continue description and showNewServiceFlow then replaces
            // it with main_connect_description.
            if (serviceFlowStarted) {
                presenter.getView().showContinueService(activationService);
            } else {
                presenter.getView().showNewServiceFlow();
            }
        }
    }
}
