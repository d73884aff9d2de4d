/*
 * Callback for the company list request, built on ErrorHandler with the host activity. Loading
 * state is mirrored to the view's progress indicator, and a result is unpacked into the company
 * list. Both paths first check that the presenter still has a view, because the response can
 * arrive after the screen is gone.
 */
package app.company.list;

import java.util.List;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.list.ExtendedInfoListResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.fragment.CompaniesServicePresenter;

public class CompaniesPresenterCallback extends ErrorHandler {

    public final CompaniesServicePresenter companiesPresenter;

    public CompaniesPresenterCallback(CompaniesServicePresenter companiesPresenter, BaseActivity baseActivity) {
        super(baseActivity);
        this.companiesPresenter = companiesPresenter;
    }

    @Override
    public void onState(boolean isLoading) {
        if (companiesPresenter.isViewAttached()) {
            if (isLoading) {
                companiesPresenter.getView().showLoading();
            } else {
                companiesPresenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(BaseResponse data) {
        // The cast requires the repository to answer with an ExtendedInfoListResponse; its data
        // passes through a raw List, so element types are not checked here.
        ExtendedInfoListResponse response = (ExtendedInfoListResponse) data;
        if (companiesPresenter.isViewAttached()) {
            companiesPresenter.getView().showCompanies((List) response.data);
        }
    }
}
