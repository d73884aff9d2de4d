/*
 * Callback for a tariff-only selection request. A successful reply hands the interactor state's
 * regionRequired flag to onLoadingChanged so the view chooses the next screen, while loading
 * toggles the view's indicator. A detached view makes both handlers no-ops.
 */
package app.activation.tariff;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.tariff.StepTariffPresenter;

public class TariffCallback extends ErrorHandler<BaseResponse> {

    public final StepTariffPresenter presenter;

    public TariffCallback(StepTariffPresenter presenter, BaseActivity activity) {
        super(activity);

        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().onLoadingChanged(presenter.getInteractorState().regionRequired);
        }
    }

    @Override
    public void onState(boolean isLoading) {
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

}
