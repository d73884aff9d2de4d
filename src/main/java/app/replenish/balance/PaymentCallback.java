/*
 * Handles the reply to the invoice request that the pay button sends when the phone is complete
 * and the sum is valid. It casts the reply to MemberListResponse and passes its ActivationInvoice
 * to the view's confirmation step. It also shows or hides the loading indicator while the request
 * runs.
 */
package app.replenish.balance;

import app.mvp.android.BaseActivity;
import app.model.commission.ActivationInvoice;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.MemberListResponse;

import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

public class PaymentCallback extends ErrorHandler {

    public final ReplenishBalancePresenter presenter;

    public PaymentCallback(ReplenishBalancePresenter presenter, BaseActivity hostActivity) {
        super(hostActivity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        MemberListResponse response = (MemberListResponse) baseResponse;
        ActivationInvoice invoice = response.data;
        presenter.getView().showConfirmation(invoice);
    }

    @Override
    public void onState(boolean loading) {
        if (loading) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

}
