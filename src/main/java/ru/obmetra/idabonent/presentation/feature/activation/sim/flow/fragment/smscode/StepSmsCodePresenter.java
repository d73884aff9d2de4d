/*
 * Presenter for an SmsCodeView that keeps the DataService and LocalActivationData from its
 * constructor in public fields and declares no methods of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.smscode;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.smscode.SmsCodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepSmsCodePresenter extends BasePresenter<SmsCodeView> {

    public DataService router;

    public LocalActivationData interactor;

    public StepSmsCodePresenter(DataService router, LocalActivationData interactor) {
        this.router = router;
        this.interactor = interactor;
    }

}
