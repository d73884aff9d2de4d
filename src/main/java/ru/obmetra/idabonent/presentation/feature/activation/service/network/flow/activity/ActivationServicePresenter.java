/*
 * Turns activation state into view calls. Its constructor registers a listener on the location
 * service that maps each incoming state id to a ServiceState and posts an ActivationCallback for
 * this presenter. applyState picks the effective state and calls exactly one view method for it.
 * The stateHolder is the data shared with the activity and the step screens.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationUser;
import app.model.activation.ActivationService;
import app.model.activation.ServiceState;
import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import app.session.room.ActivationStateListener;
import activation.service.presenter.callback.ActivationServiceView;
import activation.service.presenter.callback.ActivationCallback;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class ActivationServicePresenter extends BasePresenter<ActivationServiceView> {

  public LocationService locationService;
  /**
   * Холдер данных активации
   */
  public LocalActivationServiceData stateHolder;

  public ActivationServicePresenter(LocationService locationService,
                                    LocalActivationServiceData stateHolder) {
    this.locationService = locationService;
    this.stateHolder = stateHolder;
    // Every state id pushed by the location service comes back to this presenter as a posted
    // ActivationCallback.
    ActivationStateListener stateListener = stateId -> {
      ServiceState state = ServiceState.getState(stateId);
      this.locationService.post(new ActivationCallback(this, state));
    };
    locationService.addStateListener(stateListener);
  }

  public final void applyState(final ActivationService activationService, final ServiceState extraState) {
    // An explicit state wins over the stored one. For example, with STATE_NONE and a serviceState
    // at ordinal 3, showSuccess opens the tariff screen.
    ServiceState state = extraState == ServiceState.STATE_NONE
        ? activationService.serviceState
        : extraState;

    final ActivationUser activationUser = activationService.user;

    // Dispatch is by ordinal, so reordering the ServiceState constants changes which screen each
    // state opens; ordinals 0, 10 and above 11 do nothing.
    switch (state.ordinal()) {
      case 1: {
        getView().showRetry();
        break;
      }
      case 2: {
        getView().showProgress();
        break;
      }
      case 3: {
        getView().showSuccess();
        break;
      }
      case 4: {
        getView().setProgressVisible(activationService.operator.progressVisible);
        break;
      }
      case 5: {
        getView().showService(activationUser);
        break;
      }
      case 6: {
        ActivationInfo operatorInfo = activationService.operator;
        boolean needPhotoCheck = activationService.passportAddressPhoto;
        boolean fastProcessing = activationService.passportAddressAsText;
        getView().showDialog(needPhotoCheck, fastProcessing, operatorInfo);
        break;
      }
      case 7: {
        getView().showNextScreen();
        break;
      }
      case 8: {
        getView().showPayment();
        break;
      }
      case 9: {
        getView().finishFlow();
        break;
      }
      case 11: {
        getView().showError();
        break;
      }
      default:
        break;
    }
  }
}
