/*
 * Handles the tariff list response for TariffServiceListPresenter. A non-empty list goes to
 * showTariffs, an empty one to showEmptyState, and onState toggles the loading view. Both methods
 * act only while a view is attached.
 */
package tariff.service.list.fragment;

import java.util.List;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.single.ExtendedItemListResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.fragment.list.TariffServiceListPresenter;

public class TariffServiceListCallback extends ErrorHandler {

    /**
     * Presenter tariff list
     */
    public final TariffServiceListPresenter presenter;

    /**
     * Constructor
     *
     * @param presenter tariff list presenter
     * @param activity  host activity
     */
    public TariffServiceListCallback(TariffServiceListPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        ExtendedItemListResponse response = (ExtendedItemListResponse) baseResponse;
        // If the view has detached, the loaded items are dropped rather than stored for later.
        if (presenter.isViewAttached()) {
            // The data is used as a raw List, so element types are not checked here even though
            // the view takes List<Tariff>.
            if (!((List) response.data).isEmpty()) {
                presenter.getView().showTariffs((List) response.data);
            } else {
                presenter.getView().showEmptyState();
            }
        }
    }

    @Override
    public void onState(boolean loadingFlag) {
        if (presenter.isViewAttached()) {
            if (loadingFlag) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }
}
