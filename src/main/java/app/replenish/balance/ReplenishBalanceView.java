/*
 * Contract between the replenish-balance presenter and its screen: setting the phone, toggling the
 * check icons on the phone and sum fields, error dialogs, limits, terms, the commission preview
 * and the invoice confirmation.
 */
package app.replenish.balance;

import app.mvp.core.MvpView;
import app.model.commission.ActivationInvoice;
import app.model.commission.Commission;

public interface ReplenishBalanceView extends MvpView {
    void setPhone(String phone);

    void showEmptyPhoneError();

    void showPhoneValid();

    void clearPhoneIcon();

    void showSumValid();

    void clearSumIcon();

    void showIncorrectBalanceError();

    void showLimits(Commission commission);

    void showConfirmation(ActivationInvoice invoice);

    void showTerms(String terms);

    void showCommission(String commission);

    void clearCommission();

}
