/*
 * Handles the result of the region-free tariff load. It sends the tariff list to the presenter's
 * view, or shows the empty state, and mirrors loading on and off as a progress indicator.
 */
package app.tariff.list;

import java.util.List;

import app.activation.choice.Tariff;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.list.ExtendedSummaryItemListResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list.TariffListPresenter;

/*
    Колбэк на загрузку списка тарифов
 */

public class TariffListLoadCallback extends ErrorHandler {

    public final TariffListPresenter presenter;

    public TariffListLoadCallback(TariffListPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse response) {
        // The cast requires the response to be an ExtendedSummaryItemListResponse. Its data is
        // then treated as a list of Tariff.
        final BaseResponse tariffsResponse = (ExtendedSummaryItemListResponse) response;
        // If the view has detached before the response arrives, the result is dropped.
        if (presenter.isViewAttached()) {
            final List<Tariff> list = (List<Tariff>) tariffsResponse.data;
            // An empty list opens the empty-state dialog instead of showing an empty list.
            if (!list.isEmpty()) {
                presenter.getView().showTariffs(list);
            } else {
                presenter.getView().showEmpty();
            }
        }
    }

    @Override
    public void onState(boolean isLoading) {
        // Loading state is forwarded only while a view is attached.
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }
}
