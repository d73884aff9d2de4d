/*
 * Handles the reply to a confirmation-code request for one phone number: loading changes toggle
 * the presenter view's progress, and any result, whatever its body, passes the stored number to
 * the view's submitPhone.
 */
package mnp.confirmphone.fragment;

import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.mvp.android.BaseActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.phone.MnpConfirmPhonePresenter;

public class ConfirmPhoneCallback extends ErrorHandler<BaseResponse> {

    public final MnpConfirmPhonePresenter presenter;

    /**
     * Captured when the button was tapped, so later edits to the field do not change what is
     * submitted.
     */
    public final String phone;

    public ConfirmPhoneCallback(final MnpConfirmPhonePresenter presenter, final BaseActivity activity, final String phone) {
        super(activity);
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onState(boolean loading) {
        if (loading) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        presenter.getView().submitPhone(phone);
    }
}
