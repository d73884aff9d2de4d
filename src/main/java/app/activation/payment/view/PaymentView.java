/*
 * Payment view contract: progress fields during loading, showData for the loaded invoice, and
 * proceed to move on.
 */
package app.activation.payment.view;

import app.model.base.InvoiceData;
import app.mvp.core.MvpView;

public interface PaymentView extends MvpView {

    void showProgressFields();

    void hideProgressFields();

    void showData(InvoiceData value);

    void proceed();
}
