/*
 * Handles the status response for the registration-accept screen: when activation data is present
 * and the returned status is active, it passes the status code and phone to the view and then asks
 * it to show success. Loading start and end toggle the view's loading indicator.
 */
package app.activation.accept.view;

import app.model.activation.request.ActivationParams;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;

import app.model.ServiceStatus;

import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.accept.StepRegistrationAcceptPresenter;

/**
 * Обратный вызов для обработки ответа о статусе на экране подтверждения регистрации
 */
public class StepRegistrationAcceptCallback extends ErrorHandler {

    public final StepRegistrationAcceptPresenter presenter;

    public StepRegistrationAcceptCallback(final StepRegistrationAcceptPresenter presenter,
                                           final BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(final BaseResponse response) {
        // The cast assumes the status request answers with a ConfigResponse; any other type throws
        // ClassCastException.
        final ServiceStatus reviewData = ((ConfigResponse)response).data;
        ActivationParams registrationData = presenter.router.activation;

        // If any of the three checks fails, the view is left unchanged.
        if (registrationData != null && reviewData.isActive() && presenter.getView() != null) {
            int status = reviewData.details.code;
            String phone = registrationData.activation.phone;
            presenter.getView().showError(status, phone);
            presenter.getView().showSuccess();
        }
    }

    @Override
    public void onState(final boolean started) {
        // Loading events that arrive after the view is detached are ignored.
        if (presenter.getView() == null) {
            return;
        }
        if (started) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }
}
