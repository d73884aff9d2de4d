package ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.phone;

import app.service.DataService;
import mnp.confirmphone.fragment.ConfirmPhoneView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class MnpConfirmPhonePresenter extends BasePresenter<ConfirmPhoneView> {

    public DataService router;

    /**
     * Only stores the router in a public field.
     */
    public MnpConfirmPhonePresenter(DataService router) {
        this.router = router;
    }

}
