/*
 * Presenter for the user agreement step; it only keeps the shared LocalActivationData given to its
 * constructor and defines no methods of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.agreement;

import app.activation.local.LocalActivationData;
import app.activation.agreement.view.StepUserAgreementView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepUserAgreementPresenter extends BasePresenter<StepUserAgreementView> {

    /**
     * Holds the same instance passed in, so changes made through it are seen by anyone else
     * holding that object.
     */
    public LocalActivationData router;

    public StepUserAgreementPresenter(LocalActivationData localActivationData) {
        this.router = localActivationData;
    }
}
