/*
 * Handles the reply to an authorization code exchange. It toggles the loading indicator while a
 * view is attached, stores the returned activation data in the presenter's router, and passes the
 * operator info to the view's onAuthorized for routing.
 */
package app.activation.document.scan;

import app.session.response.extended.c.ExtendedSummaryResponse;
import app.model.activation.request.ActivationDetails;
import app.network.ErrorHandler;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.description.StepDescriptionScanDocumentPresenter;

public class AuthCodeCallback extends ErrorHandler<ExtendedSummaryResponse> {

    public final StepDescriptionScanDocumentPresenter presenter;

    public AuthCodeCallback(StepDescriptionScanDocumentPresenter presenter, BaseActivity baseActivity) {
        super(baseActivity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean state) {
        if (presenter.isViewAttached()) {
            if (state) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(ExtendedSummaryResponse data) {
        // Stored before the attachment check, so the router keeps the activation data even when
        // the view is gone by the time the reply arrives.
        presenter.router.activation = data.data;
        ActivationDetails params = presenter.router.activation.activation;
        if (presenter.isViewAttached()) {
            presenter.getView().onAuthorized(params.operator);
        }
    }
}
