package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode;

import app.service.LocationService;
import app.model.activation.ActivationService;
import app.model.activation.local.LocalActivationServiceData;
import app.mvp.android.BaseActivity;
import app.activation.service.smscode.SmsCodeResultCallback;
import app.activation.service.smscode.SmsCodeSendCallback;
import app.activation.service.smscode.SmsCodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

/**
 * Presenter for the SMS code step; it stores the injected interactor and router as public
 * fields, checks and resends the code and keeps the confirmed service.
 */
public class StepServiceSmsCodePresenter extends BasePresenter<SmsCodeView> {

    public LocalActivationServiceData router;
    public LocationService interactor;

    public StepServiceSmsCodePresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }

    /**
     * Confirms the entered code; the answer reaches showTariff through SmsCodeResultCallback.
     */
    public void attemptSmsCodeCheck(BaseActivity activity, String code) {
        interactor.loadInfo(code, new SmsCodeResultCallback(this, activity));
    }

    /**
     * Asks for a new code; the answer is not used.
     */
    public void attemptSmsCodeSend(BaseActivity activity) {
        interactor.sync(new SmsCodeSendCallback(this, activity));
    }

    /**
     * The confirmed service replaces the stored one before the view moves on to the tariff step.
     */
    public void showTariff(ActivationService service) {
        router.activationService = service;
        getView().proceed(service.tariffsEnabled, service.operator != null);
    }
}
