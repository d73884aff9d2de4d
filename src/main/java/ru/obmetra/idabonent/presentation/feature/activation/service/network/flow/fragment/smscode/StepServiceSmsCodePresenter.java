package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode;

import app.service.LocationService;
import app.model.activation.local.LocalActivationServiceData;
import app.activation.service.smscode.SmsCodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

/**
 * Presenter for the SMS code step; it only stores the injected interactor and router as public
 * fields and adds nothing to BasePresenter.
 */
public class StepServiceSmsCodePresenter extends BasePresenter<SmsCodeView> {

    public LocalActivationServiceData router;
    public LocationService interactor;

    public StepServiceSmsCodePresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }


}
