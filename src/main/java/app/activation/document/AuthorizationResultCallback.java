/*
 * Handles the response to the authorization request made after the external login returns. It
 * stores the returned ActivationService model on the presenter's router. If the view is still
 * attached, it forwards the operator info, so the fragment can open the activation screen. Loading
 * state changes are mirrored to the view's loading indicator.
 */
package app.activation.document;

import app.model.ActivationInfo;
import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.description.StepServiceDescriptionScanDocumentPresenter;

public class AuthorizationResultCallback extends ErrorHandler {

    public final StepServiceDescriptionScanDocumentPresenter presenter;

    public AuthorizationResultCallback(StepServiceDescriptionScanDocumentPresenter presenter, BaseActivity baseActivity) {
        super(baseActivity);

        this.presenter = presenter;
    }

    @Override
    public void onState(boolean loading) {

        // The view may be detached when the request state changes; in that case the indicator is
        // left as it is.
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
        // The cast assumes the request answers with an ExtendedInfoResponse; any other type throws
        // ClassCastException.
        ExtendedInfoResponse concreteResult = (ExtendedInfoResponse) result;

        ActivationService data = concreteResult.data;

        StepServiceDescriptionScanDocumentPresenter presenter = this.presenter;

        // The model is stored before the attach check, so the router keeps it even when no view is
        // attached to navigate.
        presenter.router.activationService = data;

        if (presenter.isViewAttached()) {
            ActivationInfo operator = data.operator;

            presenter.getView().forwardResult(operator);
        }
    }
}
