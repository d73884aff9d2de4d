/*
 * Presenter for the company step, bound to a plain MvpView; its constructor accepts a
 * LocationService and LocalActivationServiceData but stores neither, so it keeps no state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.company;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import app.mvp.core.MvpView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceCompanyPresenter extends BasePresenter<MvpView> {

    public StepServiceCompanyPresenter(LocationService interactor, LocalActivationServiceData router) {
        super();
    }
}
