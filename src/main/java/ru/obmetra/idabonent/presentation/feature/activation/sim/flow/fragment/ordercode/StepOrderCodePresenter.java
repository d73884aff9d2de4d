/*
 * Presenter for an OrderCodeView that stores the given DataService and LocalActivationData in
 * public fields and declares no methods of its own, so callers reach both through those fields.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.ordercode;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.ordercode.view.OrderCodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepOrderCodePresenter extends BasePresenter<OrderCodeView> {

    public DataService router;

    public LocalActivationData interactor;

    public StepOrderCodePresenter(DataService router, LocalActivationData interactor) {
        this.router = router;
        this.interactor = interactor;
    }

}
