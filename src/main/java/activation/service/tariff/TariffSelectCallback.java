/*
 * Handles the answer to a tariff selection request. It shows the loading view while the request
 * runs and, on success, asks the view to confirm the tariff, which moves the flow on.
 */
package activation.service.tariff;

import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff.StepServiceTariffPresenter;

public class TariffSelectCallback extends ErrorHandler {
    public final StepServiceTariffPresenter presenter;

    /**
     * Shows the loading view while loading and hides it afterwards, only while the view is
     * attached.
     */
    @Override
    public void onState(boolean loading) {
        if (presenter.isViewAttached()) {
            if (loading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        ExtendedInfoResponse response = (ExtendedInfoResponse) baseResponse;

        if (presenter.isViewAttached()) {
            ActivationService activationService = presenter.router.activationService;
            // Needs router.activationService to be non-null here.
            presenter.getView().confirmTariff(activationService.operator.signatureNeeded);
        }
    }

    public TariffSelectCallback(StepServiceTariffPresenter presenter, BaseActivity hostActivity) {
        super(hostActivity);
        this.presenter = presenter;
    }
}
