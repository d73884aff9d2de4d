/*
 * Handles the reply to the payment load. The invoice in the reply is handed to the attached view's
 * showData, and during the request the view shows its progress fields instead of the invoice
 * fields.
 */
package app.activation.payment.view;

import androidx.annotation.NonNull;

import app.network.ErrorHandler;
import app.session.response.extended.a.ExtendedDetailResponse;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;

public class PaymentLoadCallback extends ErrorHandler<ExtendedDetailResponse> {

    public final StepPaymentPresenter presenter;

    public PaymentLoadCallback(StepPaymentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(@NonNull ExtendedDetailResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showData(response.data);
        }
    }

    @Override
    public void onState(boolean isLoading) {
        // Loading toggles the progress fields, not the progress indicator that
        // PaymentActionCallback uses, and is skipped when the view is detached.
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showProgressFields();
            }
            else {
                presenter.getView().hideProgressFields();
            }
        }
    }
}
