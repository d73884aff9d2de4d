/*
 * Presenter for the registration acceptance step that only keeps the location service and the
 * shared activation state holder; it has no logic beyond holding these references for its view.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.accept;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import registration.accept.fragment.RegistrationAcceptView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceRegistrationAcceptPresenter extends BasePresenter<RegistrationAcceptView> {

  public LocationService locationService;
  public LocalActivationServiceData stateHolder;

  public StepServiceRegistrationAcceptPresenter(LocationService locationService,
                                                LocalActivationServiceData stateHolder) {
    this.locationService = locationService;
    this.stateHolder = stateHolder;
  }
}
