package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.tariff;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationParams;
import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.tariff.StepTariffView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepTariffPresenter extends BasePresenter<StepTariffView> {

    public DataService router;

    public LocalActivationData interactor;

    public StepTariffPresenter(DataService router, LocalActivationData interactor) {
        this.router = router;
        this.interactor = interactor;
    }

    /**
     * Needs params and params.activation to be non-null. A price of 0 or below skips the price line,
     * but the tariff click is always set up.
     */
    public final void showTariff(ActivationParams params) {
        if (params.activation.price > 0) {
            getView().showPrice(params.activation.paymentTitle, params.activation.price);
        }
        getView().setupTariffClick();
    }

    /**
     * Returns whatever the interactor reports, with nothing cached here.
     */
    public ActivationInfo getInteractorState() {
        return interactor.getService();
    }
}
