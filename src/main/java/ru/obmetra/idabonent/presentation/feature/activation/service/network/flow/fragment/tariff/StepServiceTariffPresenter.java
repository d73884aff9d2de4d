/*
 * Holds the location service and the local activation service data for the tariff step in public
 * fields set by the constructor; it adds no methods beyond those BasePresenter gives.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff;

import app.service.LocationService;
import app.model.activation.local.LocalActivationServiceData;
import activation.service.tariff.ServiceTariffView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceTariffPresenter extends BasePresenter<ServiceTariffView> {

    public LocalActivationServiceData router;
    public LocationService interactor;

    public StepServiceTariffPresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }


}
