/*
 * Screen contract for the user agreement step: shows agreement text.
 */
package app.activation.agreement.view;

import app.mvp.core.MvpView;

public interface StepUserAgreementView extends MvpView {

    void showAgreement(String content);
}
