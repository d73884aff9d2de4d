/*
 * Presenter for the user agreement step that only keeps the shared activation state holder for its
 * view.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.agreement;

import app.model.activation.local.LocalActivationServiceData;
import activation.agreement.ui.AgreementView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceUserAgreementPresenter extends BasePresenter<AgreementView> {

  public LocalActivationServiceData stateHolder;

  public StepServiceUserAgreementPresenter(LocalActivationServiceData stateHolder) {
    this.stateHolder = stateHolder;
  }
}
