/*
 * Handles the outcome of an address submit. It mirrors the request's loading state onto the view's
 * progress indicator and passes the operator info from the response on to the activation flow.
 * Both steps run only while the presenter still has a view attached.
 */
package app.activation.address;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input.StepServiceInputAddressDocumentPresenter;

public class AddressSubmitCallback extends ErrorHandler {

    public final StepServiceInputAddressDocumentPresenter presenter;

    public AddressSubmitCallback(StepServiceInputAddressDocumentPresenter presenter, BaseActivity activity) {
        super(activity);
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
        // The cast assumes the submit endpoint answers with an ExtendedInfoResponse.
        ExtendedInfoResponse response = (ExtendedInfoResponse) result;
        if (presenter.isViewAttached()) {
            presenter.getView().showError(response.data.operator);
        }
    }
}
