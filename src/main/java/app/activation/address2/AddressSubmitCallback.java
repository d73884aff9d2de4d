/*
 * Handles the reply to an address sent together with the registration photo. It works the same way
 * as AddressResultCallback: onState toggles the progress view, and onResult passes
 * activation.operator to showResult, so both submissions lead to the same routing.
 */
package app.activation.address2;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationDetails;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.input.StepInputAddressDocumentPresenter;

public class AddressSubmitCallback extends ErrorHandler {
    public final StepInputAddressDocumentPresenter presenter;

    public AddressSubmitCallback(StepInputAddressDocumentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse data) {
        // The cast assumes the photo-and-address request answers with an ExtendedSummaryResponse;
        // any other type throws ClassCastException.
        ActivationDetails activation = ((ExtendedSummaryResponse) data)
                .data.activation;
        ActivationInfo operator = activation.operator;
        // Results that arrive after the view has detached are discarded, and nothing is routed.
        if (presenter.isViewAttached()) {
            presenter.getView().showResult(operator);
        }
    }

    @Override
    public void onState(boolean loading) {
        // Loading state is only shown while the presenter still has an attached view.
        if (presenter.isViewAttached()) {
            if (loading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }
}
