/*
 * Presenter for a TariffListView that only stores the DataService passed to its constructor in a
 * public field.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list;

import app.service.DataService;
import app.tariff.list.TariffListView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class TariffListPresenter extends BasePresenter<TariffListView> {

    public DataService router;

    public TariffListPresenter(DataService router) {
        this.router = router;
    }

}
