/*
 * Handles the region list request, forwarding the loading state and the result to the
 * RegionsFragment view only while the presenter still has a view attached. A response that arrives
 * after the screen is gone is dropped.
 */
package app.region.list;


import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.list.ExtendedSummaryListResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.region.fragment.RegionsPresenter;

public class RegionsObserver extends ErrorHandler {
    public final RegionsPresenter presenter;

    public RegionsObserver(RegionsPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean process) {
        if (presenter.isViewAttached()) {
            if (process) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        // The handler is untyped, so the response is cast here, and any other response type throws
        // ClassCastException.
        final ExtendedSummaryListResponse regionsResponse = (ExtendedSummaryListResponse) response;
        if (presenter.isViewAttached()) {
            presenter.getView().showRegions(regionsResponse.data);
        }
    }
}
