/*
 * Handles the result of the region-filtered tariff load, in the same way as
 * TariffListLoadCallback. A non-empty list goes to showTariffs, an empty one to showEmpty. Loading
 * changes toggle the progress view.
 */
package app.tariff.list;

import java.util.List;

import app.activation.choice.Tariff;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.list.ExtendedSummaryItemListResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list.TariffListPresenter;

public class TariffListRegionCallback extends ErrorHandler {

    public final TariffListPresenter presenter;

    public TariffListRegionCallback(TariffListPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse response) {
        // The cast requires an ExtendedSummaryItemListResponse.
        final BaseResponse tariffsResponse = (ExtendedSummaryItemListResponse) response;
        // Results that arrive after the view detaches are ignored.
        if (presenter.isViewAttached()) {
            final List<Tariff> list = (List<Tariff>) tariffsResponse.data;
            // For this region load, an empty list triggers the dialog built on
            // tariffs_empty_by_region.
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
