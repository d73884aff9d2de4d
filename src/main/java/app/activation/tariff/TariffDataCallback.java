/*
 * Receives the stored tariff and region choice for the tariff step and pushes it into the view. A
 * present tariff or region fills its field, and an absent one resets that field to its prompt
 * title; then the returned activation params go to presenter.showTariff. While loading, the
 * overlay and both fields' progress indicators are shown; when done, the fields switch back to
 * showing their names. Nothing happens if the view is detached.
 */
package app.activation.tariff;

import app.activation.choice.ChoiceTariff;
import app.activation.choice.Region;
import app.activation.choice.Tariff;
import app.model.activation.request.ActivationParams;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.c.list.ExtendedSummaryDetailResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.tariff.StepTariffPresenter;

public class TariffDataCallback extends ErrorHandler<ExtendedSummaryDetailResponse> {

    public final StepTariffPresenter presenter;

    public TariffDataCallback(StepTariffPresenter presenter, BaseActivity activity) {
        super(activity);

        this.presenter = presenter;
    }

    @Override
    public void onResult(ExtendedSummaryDetailResponse response) {
        if (presenter.isViewAttached()) {
            ChoiceTariff data = response.data;
            // response.data must be non-null; its tariff and region are each optional.
            Tariff tariff = data.tariff;
            if (tariff != null) {
                presenter.getView().showTariff(tariff);
            } else {
                presenter.getView().showTariffTitle();
            }

            Region region = data.region;
            if (region != null) {
                presenter.getView().showRegionInfo(region);
            } else {
                presenter.getView().showRegionTitle();
            }

            ActivationParams event = data.activation;

            presenter.showTariff(event);
        }
    }

    @Override
    public void onState(boolean isLoading) {
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showLoading();

                presenter.getView().showTariffProgress();
                presenter.getView().showRegionProgress();
            } else {
                presenter.getView().hideLoading();

                presenter.getView().showTariffName();
                presenter.getView().showRegionName();
            }
        }
    }

}
