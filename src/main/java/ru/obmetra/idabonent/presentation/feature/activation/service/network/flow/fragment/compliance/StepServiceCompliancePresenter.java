/*
 * Presenter for the compliance step that drives a ComplianceView and exposes the
 * LocalActivationServiceData it receives through a public field, set once in the constructor.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.compliance;

import app.model.activation.local.LocalActivationServiceData;
import app.activation.compliance.ComplianceView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceCompliancePresenter extends BasePresenter<ComplianceView> {

    public LocalActivationServiceData activationService;

    public StepServiceCompliancePresenter(LocalActivationServiceData activationService) {
        this.activationService = activationService;
    }
}
