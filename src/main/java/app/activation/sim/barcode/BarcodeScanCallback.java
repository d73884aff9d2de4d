/*
 * Handles a response for the scan-barcode presenter and mirrors its loading state on the view. A
 * result is cast to an extended summary. The activation's manual-state-change room and hash are
 * then subscribed through the presenter's resources. Next the parameters are stored on the
 * presenter's router, and finally they are passed to the view.
 */
package app.activation.sim.barcode;

import app.mvp.android.BaseActivity;
import app.model.activation.request.ActivationParams;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.StepScanBarcodePresenter;

public class BarcodeScanCallback extends ErrorHandler {
    public final StepScanBarcodePresenter presenter;

    public BarcodeScanCallback(StepScanBarcodePresenter stepScanBarcodePresenter, BaseActivity baseActivity) {
        super(baseActivity);
        this.presenter = stepScanBarcodePresenter;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        // The cast assumes every result routed here is an ExtendedSummaryResponse; any other
        // response type throws ClassCastException.
        ActivationParams activationParams =
                ((ExtendedSummaryResponse) baseResponse).data;
        this.presenter.resources.subscribe(activationParams.activation.wsHashManualStateChangeRoom,
                activationParams.activation.wsHashManualStateChange);
        this.presenter.router.activation = activationParams;
        this.presenter.getView().showScanResult(activationParams);
    }

    @Override
    public void onState(boolean loading) {
        // True shows the loader and false hides it; in the scan fragment these become View.VISIBLE
        // and View.GONE on the loader view.
        if (loading) {
            this.presenter.getView().showLoading();
        } else {
            this.presenter.getView().hideLoading();
        }
    }
}
