package app.activation.payment.view;

import app.model.base.ScannedDocumentData;
import app.mvp.core.MvpView;

public interface PaymentView extends MvpView {

    void showProgressFields();

    void hideProgressFields();

    void showData(ScannedDocumentData value);

    void proceed();
}
