/*
 * Presenter for the contract step that drives a ContractView and holds the
 * LocalActivationServiceData passed to its constructor in a public field, with no further logic.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.contract;

import app.model.activation.local.LocalActivationServiceData;
import app.activation.contract.ContractView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceContractPresenter extends BasePresenter<ContractView> {

    public LocalActivationServiceData activationService;

    public StepServiceContractPresenter(LocalActivationServiceData activationService) {
        this.activationService = activationService;
    }
}
