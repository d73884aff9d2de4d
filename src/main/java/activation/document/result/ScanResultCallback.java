/*
 * Receives the outcome of sending scanned document data and reports it to the result screen
 * through the presenter's view. onState shows the loading indicator when the request starts and
 * hides it when it ends. onResult casts the response to ExtendedInfoResponse and stores its
 * ActivationService on the presenter's router. Only while a view is attached does it then either
 * show the decline reason or navigate on with the service's photo, address-text and operator
 * values.
 */
package activation.document.result;

import app.model.activation.ActivationService;
import app.model.activation.ServiceState;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.result.StepServiceResultScanDocumentPresenter;

public class ScanResultCallback extends ErrorHandler {

    public final StepServiceResultScanDocumentPresenter presenter;

    public ScanResultCallback(StepServiceResultScanDocumentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean isStart) {
        if (isStart) {
            this.presenter.getView().showLoading();
        } else {
            this.presenter.getView().hideLoading();
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        // Any response that is not an ExtendedInfoResponse fails here with ClassCastException.
        final ExtendedInfoResponse extendedResponse = (ExtendedInfoResponse) response;
        final ActivationService activationService = extendedResponse.data;
        // Stored before the attach check, so the router keeps the service even when no view is
        // attached to show it.
        this.presenter.router.activationService = activationService;
        if (presenter.isViewAttached()) {
            ServiceState state = activationService.serviceState;
            if (state == ServiceState.STATE_DECLINED) {
                presenter.getView().showError(activationService.declineReason);
            } else {
                presenter.getView().navigate(activationService.passportAddressPhoto, activationService.passportAddressAsText, activationService.operator);
            }
        }
    }
}
