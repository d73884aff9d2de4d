package ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.code;

import app.service.DataService;
import mnp.sendcode.fragment.SendCodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class MnpSendCodePresenter extends BasePresenter<SendCodeView> {

    public DataService router;

    /**
     * Only stores the router; no null check.
     */
    public MnpSendCodePresenter(DataService router) {
        this.router = router;
    }

}
