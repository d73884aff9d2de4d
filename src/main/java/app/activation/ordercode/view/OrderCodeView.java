/*
 * Order-code view contract: proceed moves to the next step, and showDescription names the partner.
 */
package app.activation.ordercode.view;

import app.mvp.core.MvpView;

public interface OrderCodeView extends MvpView {

    void proceed();

    void showDescription(String provider);

}
