/*
 * Handles the reply to an order-code check. The returned data replaces the activation parameters
 * held by the presenter's interactor, and then the view moves on. While the request runs, the
 * loading flag is mirrored onto the view's loading indicator.
 */
package app.activation.ordercode.view;

import androidx.annotation.NonNull;

import app.network.ErrorHandler;
import app.session.response.extended.c.ExtendedSummaryResponse;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.ordercode.StepOrderCodePresenter;

public class OrderCodeCallback extends ErrorHandler<ExtendedSummaryResponse> {

    public final StepOrderCodePresenter presenter;

    public OrderCodeCallback(StepOrderCodePresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(@NonNull ExtendedSummaryResponse response) {
        // Stored before proceed runs, because the view's proceed reads interactor.activation to
        // choose the next step.
        presenter.interactor.activation = response.data;
        presenter.getView().proceed();
    }

    @Override
    public void onState(boolean isLoading) {
        if (isLoading) {
            presenter.getView().showLoading();
        }
        else {
            presenter.getView().hideLoading();
        }
    }
}
