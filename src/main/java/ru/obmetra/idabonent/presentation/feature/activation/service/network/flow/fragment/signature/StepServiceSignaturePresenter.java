package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.signature;

import app.service.LocationService;
import app.model.activation.local.LocalActivationServiceData;
import app.activation.service.signature.SignatureView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

/**
 * Presenter for the signature step; it only stores the injected interactor and router as public
 * fields and adds nothing to BasePresenter.
 */
public class StepServiceSignaturePresenter extends BasePresenter<SignatureView> {

    public LocalActivationServiceData router;
    public LocationService interactor;

    public StepServiceSignaturePresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }


}
