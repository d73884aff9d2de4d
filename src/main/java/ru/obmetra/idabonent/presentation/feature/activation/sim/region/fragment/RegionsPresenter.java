/*
 * Presenter for a RegionsView that only stores the DataService from its constructor in a public
 * field.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.region.fragment;

import app.service.DataService;
import app.region.list.RegionsView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class RegionsPresenter extends BasePresenter<RegionsView> {

    public DataService router;

    public RegionsPresenter(DataService router) {
        this.router = router;
    }

}
