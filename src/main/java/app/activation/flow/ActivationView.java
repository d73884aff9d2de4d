/*
 * Screen contract for the activation activity: progress, errors, retry, messages, account and code
 * display, option buttons, registration success and an isActivated boolean.
 */
package app.activation.flow;

import app.mvp.core.MvpView;
import app.model.activation.request.ActivationParams;
import app.model.activation.request.ActivationUser;

import app.model.ActivationInfo;

public interface ActivationView extends MvpView {

    void clearInput();

    void hideProgress();

    boolean isActivated();

    void showAccount(ActivationParams params);

    void showCode(ActivationUser activationUser);

    void showError();

    void showMessage(String message);

    /**
     * The two flags are passed with the operator info in a single call.
     */
    void showOptions(boolean primaryEnabled, boolean secondaryEnabled, ActivationInfo activationInfo);

    void showProgress();

    void showRegistrationSuccess();

    void showRetry();
}
