/*
 * Lets the presenter move the SMS code step on to the next screen.
 */
package app.activation.service.smscode;

import app.mvp.core.MvpView;

public interface SmsCodeView extends MvpView {

    void proceed(boolean tariffsEnabled, boolean operatorSelected);
}
