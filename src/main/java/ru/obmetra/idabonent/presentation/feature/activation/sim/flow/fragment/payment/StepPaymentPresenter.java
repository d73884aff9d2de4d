/*
 * Presenter for a PaymentView that only stores the DataService given to its constructor in a
 * public field and declares no other members.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment;

import app.service.DataService;
import app.activation.payment.view.PaymentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepPaymentPresenter extends BasePresenter<PaymentView> {

    public DataService router;

    public StepPaymentPresenter(DataService router) {
        this.router = router;
    }

}
