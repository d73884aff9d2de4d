/*
 * Handles the result of submitting scanned document data. Loading state toggles the view's
 * progress indicator. A response stores the activation data in the presenter's router, then the
 * view either shows the contract decline reason or moves on to the activation step.
 */
package app.activation.scanresult;

import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationState;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.result.StepResultScanDocumentPresenter;

public class ScanResultCallback extends ErrorHandler {

    public final StepResultScanDocumentPresenter presenter;

    public ScanResultCallback(StepResultScanDocumentPresenter presenter, BaseActivity baseActivity) {
        super(baseActivity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean isLoading) {
        if (this.presenter.isViewAttached()) {
            if (isLoading) this.presenter.getView().showProgress();
            else this.presenter.getView().hideProgress();
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        ExtendedSummaryResponse summaryResponse = (ExtendedSummaryResponse) response;
        // The router keeps the activation data even when no view is attached. The response is cast
        // to ExtendedSummaryResponse, so any other type throws here.
        this.presenter.router.activation = summaryResponse.data;
        if (this.presenter.isViewAttached()) {
            ActivationDetails details = summaryResponse.data.activation;
            ActivationState state = ActivationState.getState(details.activationStateId);
            ScanResultView view = this.presenter.getView();
            // Only CONTRACT_FAILED shows an error; every other state passes the address photo,
            // address text and operator values to openActivationStep.
            if (state == ActivationState.CONTRACT_FAILED) {
                view.showErrorMessage(details.contractDeclineReason);
            } else {
                view.openActivationStep(details.passportAddressPhoto, details.passportAddressAsText, details.operator);
            }
        }
    }
}
