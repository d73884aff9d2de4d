/*
 * Handles the description load posted from ScanDocumentFragment.onStart. It mirrors the loading
 * state to the view. When the response's operator info has sberLoginAvailable set, it shows the
 * external login button; otherwise it hides the button. Unlike AuthorizationResultCallback, it
 * stores nothing, and the result only toggles that button.
 */
package app.activation.document;

import app.model.ActivationInfo;
import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.description.StepServiceDescriptionScanDocumentPresenter;

public class DescriptionLoadCallback extends ErrorHandler {

    public final StepServiceDescriptionScanDocumentPresenter presenter;

    public DescriptionLoadCallback(StepServiceDescriptionScanDocumentPresenter presenter, BaseActivity baseActivity) {
        super(baseActivity);

        this.presenter = presenter;
    }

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
    public void onResult(BaseResponse result) {
        ExtendedInfoResponse concreteResult = (ExtendedInfoResponse) result;

        // If the view detached before the response arrived, the result is dropped and the button
        // keeps its previous state.
        if (presenter.isViewAttached()) {
            ActivationService data = concreteResult.data;

            ActivationInfo extendedData = data.operator;

            // Null operator info counts as unavailable, so the button is hidden.
            if (extendedData != null && extendedData.sberLoginAvailable) {
                presenter.getView().showSberLogin();
            } else {
                presenter.getView().hideSberLogin();
            }
        }
    }
}
