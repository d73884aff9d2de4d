/*
 * Keeps the data service and the local activation data for the registration accept step in public
 * fields filled by its constructor, with no behaviour of its own beyond BasePresenter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.accept;

import app.service.DataService;
import app.activation.local.LocalActivationData;
import app.activation.accept.view.StepRegistrationAcceptView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepRegistrationAcceptPresenter extends BasePresenter<StepRegistrationAcceptView> {
    public LocalActivationData router;
    public DataService interactor;

    public StepRegistrationAcceptPresenter(DataService interactor, LocalActivationData router) {
        this.interactor = interactor;
        this.router = router;
    }

}
