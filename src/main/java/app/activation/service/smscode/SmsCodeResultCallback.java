/*
 * Relays the SMS code check to the SMS code presenter: onState shows or hides the fragment's
 * loading view, and onResult passes the response data, an ActivationService, to showTariff.
 */
package app.activation.service.smscode;

import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.extended.b.ExtendedInfoResponse;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode.StepServiceSmsCodePresenter;

/**
 * Handles the SMS code check response. Unlike the signature callback, it does not check
 * presenter.isViewAttached() before calling getView().
 */
public class SmsCodeResultCallback extends ErrorHandler<ExtendedInfoResponse> {

    public final StepServiceSmsCodePresenter presenter;

    public SmsCodeResultCallback(StepServiceSmsCodePresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean loading) {
        if (loading) presenter.getView().showLoading();
        else presenter.getView().hideLoading();
    }

    @Override
    public void onResult(ExtendedInfoResponse response) {
        // Here data is read as an ActivationService, whereas the signature callback reads
        // serviceState from the data of the same response type.
        final ActivationService service = response.data;
        presenter.showTariff(service);
    }
}
