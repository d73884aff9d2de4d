/*
 * Presenter for the companies view that only keeps the LocationService passed to its constructor
 * and adds no logic beyond BasePresenter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.company.fragment;

import app.service.LocationService;
import app.company.list.CompaniesView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class CompaniesServicePresenter extends BasePresenter<CompaniesView> {

    public LocationService companyRepository;

    public CompaniesServicePresenter(LocationService companyRepository) {
        this.companyRepository = companyRepository;
    }
}
