/*
 * Presenter for a ComplianceContract view that only stores the shared LocalActivationData it is
 * given; all other behaviour comes from BasePresenter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.compliance;

import app.activation.local.LocalActivationData;
import app.activation.sim.compliance.ComplianceContract;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepCompliancePresenter extends BasePresenter<ComplianceContract> {

    public LocalActivationData router;

    public StepCompliancePresenter(LocalActivationData localActivationData) {
        this.router = localActivationData;
    }
}
