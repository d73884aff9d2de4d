/*
 * Receives the commission data that the fragment requests on every resume and hands the view both
 * the terms text and the whole Commission object, which drives the limit hint and the commission
 * preview. It toggles the loading indicator while the request runs, and ErrorHandler, built with
 * the hosting activity, handles failures.
 */
package app.replenish.balance;

import app.mvp.android.BaseActivity;
import app.model.commission.Commission;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.MemberResponse;

import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

public class BalanceCallback extends ErrorHandler {

    public final ReplenishBalancePresenter presenter;

    public BalanceCallback(ReplenishBalancePresenter presenter, BaseActivity hostActivity) {
        super(hostActivity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        // The cast assumes that the commission request replies with a MemberResponse.
        MemberResponse response = (MemberResponse) baseResponse;
        Commission commission = response.data;
        presenter.getView().showTerms(commission.termsAndConditions);
        presenter.getView().showLimits(commission);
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
