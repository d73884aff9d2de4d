package ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.transfer;

import app.service.DataService;
import app.mnp.transfer.fragment.MnpImplementTransferView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class MnpImplementTransferPresenter extends BasePresenter<MnpImplementTransferView> {

    public DataService router;

    /**
     * Only stores the router; nothing here checks it.
     */
    public MnpImplementTransferPresenter(DataService router) {
        this.router = router;
    }

}
