/*
 * Presenter for the contract step that holds the shared LocalActivationData as router; it adds no
 * methods of its own beyond those of BasePresenter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.contract;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.contract2.ContractView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepContractPresenter extends BasePresenter<ContractView> {

    public LocalActivationData router;

    public StepContractPresenter(DataService resources, LocalActivationData localActivationData) {
        this.router = localActivationData;
    }
}
