/*
 * Presenter for the payment step, bound to a PaymentView; it only keeps the LocationService from
 * its constructor in a public field.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment;

import app.service.LocationService;
import app.activation.payment.PaymentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServicePaymentPresenter extends BasePresenter<PaymentView> {
    public LocationService interactor;

    public StepServicePaymentPresenter(LocationService interactor) {
        this.interactor = interactor;
    }
}
