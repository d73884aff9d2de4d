/*
 * Handles the activation load made on each start of the document step. While a view is attached,
 * it toggles the loading indicator and uses the loaded operator info to decide whether the sign
 * button is offered.
 */
package app.activation.document.scan;

import app.model.ActivationInfo;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.network.ErrorHandler;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.description.StepDescriptionScanDocumentPresenter;

public class SignInResultCallback extends ErrorHandler<ExtendedSummaryResponse> {

    public final StepDescriptionScanDocumentPresenter presenter;

    public SignInResultCallback(StepDescriptionScanDocumentPresenter presenter, BaseActivity baseActivity) {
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
    public void onResult(ExtendedSummaryResponse response) {
        if (presenter.isViewAttached()) {
            ActivationInfo status = response.data.activation.operator;
            // A missing operator counts as unavailable, so the button is hidden. Nothing changes
            // while the view is detached, and unlike AuthCodeCallback nothing is stored on the
            // router.
            if (status != null && status.signAvailable) {
                presenter.getView().showSignButton();
            } else {
                presenter.getView().hideSignButton();
            }
        }
    }
}
