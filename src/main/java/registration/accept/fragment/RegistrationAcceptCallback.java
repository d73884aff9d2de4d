/*
 * Receives the configuration response of the registration accept step. When the status carries a
 * message and the presenter's state holder has an activation service, it shows that error with the
 * activation phone on the view. It also toggles the view's loading indicator from onState. The
 * host activity is handed to ErrorHandler, whose handling covers everything not overridden here.
 */
package registration.accept.fragment;

import app.model.ServiceStatus;
import app.model.activation.ActivationService;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.ConfigResponse;

import ru.obmetra.idabonent.presentation.base.BasePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.accept.StepServiceRegistrationAcceptPresenter;

/**
 * Callback for accept step of servicePlan activation
 */
public class RegistrationAcceptCallback extends ErrorHandler {

    /**
     * Presenter sync data activity
     */
    public final StepServiceRegistrationAcceptPresenter presenter;

    /**
     * Constructor
     *
     * @param presenter sync data activity presenter
     * @param activity  sync data activity
     */
    public RegistrationAcceptCallback(StepServiceRegistrationAcceptPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse response) {
        ConfigResponse baseResponse = (ConfigResponse) response;

        // Получить статус
        ServiceStatus statusEntity = baseResponse.data;
        // Read when the result arrives, not at construction, so it reflects whatever activation
        // service the state holder holds at that moment.
        ActivationService activation = presenter.stateHolder.activationService;

        // Если все хорошо, двигаемся дальше
        if (activation != null && statusEntity.hasStatusMessage()) {
            // The error branch runs only when an activation service exists and the status has a
            // message; in every other case the result causes no view call.
            BasePresenter basePresenter = presenter;
            int errorCode = statusEntity.error.code;
            String phone = activation.phone;
            // If no view is attached, the error is neither shown nor kept for later.
            if (basePresenter.isViewAttached()) {
                ((RegistrationAcceptView) basePresenter.getView()).showErrorMessage(errorCode, phone);
                ((RegistrationAcceptView) basePresenter.getView()).hideLoader();
            }
        }
    }

    @Override
    public void onState(boolean state) {
        // Loading changes that arrive while no view is attached are dropped.
        if (presenter.isViewAttached()) {
            if (state) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }
}
