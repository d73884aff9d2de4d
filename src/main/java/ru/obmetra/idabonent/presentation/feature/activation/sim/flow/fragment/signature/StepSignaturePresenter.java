/*
 * Presenter for a SignatureView that stores the given DataService and LocalActivationData in
 * public fields and declares no methods of its own beyond the constructor.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.signature;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.signature.view.SignatureView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepSignaturePresenter extends BasePresenter<SignatureView> {

    public DataService router;

    public LocalActivationData interactor;

    public StepSignaturePresenter(DataService router, LocalActivationData interactor) {
        this.router = router;
        this.interactor = interactor;
    }
}
