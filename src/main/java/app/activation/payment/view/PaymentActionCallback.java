/*
 * Handles the reply to a payment action. On success the attached view proceeds to the next screen,
 * and while the request runs the view's loading indicator follows the loading flag.
 */
package app.activation.payment.view;

import androidx.annotation.NonNull;

import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;

public class PaymentActionCallback extends ErrorHandler<BaseResponse> {

    public final StepPaymentPresenter presenter;

    public PaymentActionCallback(StepPaymentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(@NonNull BaseResponse response) {
        // Each view call is guarded by isViewAttached, so a reply that arrives after the view is
        // gone changes nothing.
        if (presenter.isViewAttached()) {
            presenter.getView().proceed();
        }
    }

    @Override
    public void onState(boolean isLoading) {
        if (presenter.isViewAttached()) {
            if (isLoading) {
                presenter.getView().showLoading();
            }
            else {
                presenter.getView().hideLoading();
            }
        }
    }
}
