/*
 * Receives the result of loading the currently selected tariff and reflects it on the tariff step
 * view through the presenter.
 */
package activation.service.tariff;

import app.mvp.android.BaseActivity;
import app.model.activation.tariff.Tariff;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.single.ExtendedItemResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff.StepServiceTariffPresenter;

public class TariffLoadCallback extends ErrorHandler {
    public final StepServiceTariffPresenter presenter;

    /**
     * While loading, the tariff row shows progress; when loading ends, it shows the name again.
     * Nothing happens once the view is detached.
     */
    @Override
    public void onState(boolean loading) {
        if (presenter.isViewAttached()) {
            if (loading) {
                presenter.getView().showTariffProgress();
            } else {
                presenter.getView().showTariffName();
            }
        }
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        ExtendedItemResponse response = (ExtendedItemResponse) baseResponse;

        if (presenter.isViewAttached()) {
            Tariff tariff = response.data;
            ServiceTariffView view = presenter.getView();

            if (tariff != null) {
                view.showTariff(tariff);
            } else {
                view.showChooseTitle();
            }
        }
    }

    public TariffLoadCallback(StepServiceTariffPresenter presenter, BaseActivity baseActivity) {
        super(baseActivity);
        this.presenter = presenter;
    }
}
