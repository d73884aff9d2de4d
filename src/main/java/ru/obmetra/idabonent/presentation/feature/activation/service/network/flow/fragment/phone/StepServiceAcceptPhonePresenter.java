/*
 * Presenter for the phone acceptance step, bound to an AcceptPhoneView; it stores the
 * LocationService and LocalActivationServiceData given to its constructor in public fields and
 * adds no behaviour.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.phone;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import app.activation.phone.AcceptPhoneView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceAcceptPhonePresenter extends BasePresenter<AcceptPhoneView> {
    public LocationService interactor;
    public LocalActivationServiceData router;

    public StepServiceAcceptPhonePresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }
}
