/*
 * Turns activation states into screens. It keeps the data service and the local activation data
 * and registers an ActivationStateHandler on the service as soon as it is built; handleActivation
 * then maps a state number to at most one ActivationView call.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import app.service.DataService;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationParams;
import app.model.activation.request.ActivationState;
import app.activation.local.LocalActivationData;
import app.activation.flow.ActivationStateHandler;
import app.activation.flow.ActivationView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class ActivationPresenter extends BasePresenter<ActivationView> {

    public DataService interactor;
    public LocalActivationData router;

    public ActivationPresenter(DataService interactor, LocalActivationData router) {
        this.interactor = interactor;
        this.router = router;
        // The state listener is added in the constructor; the activity clears it when destroyed.
        this.interactor.addStateListener(new ActivationStateHandler(this));



    }

    /**
     * The state comes from socketState unless it is -1. For example, handleActivation(data, -1)
     * with activationStateId 3 switches on 3, while handleActivation(data, 7) ignores the stored
     * id and switches on 7. Nothing runs while the view is detached, and an enum value with no
     * case below changes nothing.
     */
    public final void handleActivation(ActivationParams data, int socketState) {
        if (!isViewAttached()) return;
        // -1 means the state is taken from the activation itself
        if (socketState == -1) socketState = data.activation.activationStateId;
        ActivationDetails details = data.activation;
        int state = socketState;
        switch (ActivationState.getState(state)) {

            case IN_PROGRESS_NEW: // PERMISSION_IMSI
                getView().hideProgress();
                break;
            case IN_PROGRESS_SIM_ID: // APPROVED_DOCUMENT
                getView().showAccount(data);
                break;
            case IN_PROGRESS_PASSPORT: // INCORRECT_DOCUMENT
                getView().showRetry();
                break;
            case IN_PROGRESS_PHONE: // CONFIRM_PHONE_NUMBER
                getView().showCode(details.user);
                break;
            case IN_PROGRESS_PASSPORT_ADDRESS: // OPTIONS
                // passportAddressPhoto and passportAddressAsText become the canTakePhoto and
                // addressFromPhoto flags, and the activation's operator is passed as the
                // auto-selected one.
                getView().showOptions(details.passportAddressPhoto, details.passportAddressAsText, details.operator);
                break;
            case IN_PROGRESS_FRONT_PHOTO: // TEMPORARY_NUMBER_CHECK
                getView().showProgress();
                break;
            case STATE_WAITING_PAYMENT: // PAYMENT
                getView().clearInput();
                break;
            case ACTIVATION_COMPLETE: // FINAL
                getView().showRegistrationSuccess();
                break;
            case ACTIVATION_FAILED: // CONTRACT_ERROR
                getView().showError();
                break;

            case CONTRACT_FAILED: // CONTRACT_DECLINE
                getView().showMessage(data.activation.contractDeclineReason);
                break;

        }

    }


}
