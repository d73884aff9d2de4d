/*
 * View contract for the SMS code step, adding only the signal to move on once the code is
 * confirmed.
 */
package app.activation.smscode;

import app.mvp.core.MvpView;

public interface SmsCodeView extends MvpView {

    void goToNextStep();

}
