/*
 * Presenter for the tariff list view that keeps the LocationService passed at construction and
 * adds no behaviour beyond BasePresenter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.fragment.list;

import app.service.LocationService;
import tariff.service.list.fragment.TariffServiceListView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class TariffServiceListPresenter extends BasePresenter<TariffServiceListView> {

    public LocationService tariffRepository;

    public TariffServiceListPresenter(LocationService tariffRepository) {
        this.tariffRepository = tariffRepository;
    }
}
