/*
 * Screen contract for the registration-accept step: a status report and success.
 */
package app.activation.accept.view;

import app.mvp.core.MvpView;

public interface StepRegistrationAcceptView extends MvpView {

    void showSuccess();

    void showError(int times, String sum);
}
