/*
 * Keeps the replenish screen's ReportService and three input flags (initially phone and sum empty,
 * sum not valid). It normalises a phone number before giving it to the view.
 */
package ru.obmetra.idabonent.presentation.feature.replenishment.fragment;

import app.service.ReportService;
import app.replenish.balance.ReplenishBalanceView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class ReplenishBalancePresenter extends BasePresenter<ReplenishBalanceView> {

    public ReportService interactor;

    public boolean phoneEmpty = true;
    public boolean sumEmpty = true;
    public boolean sumValid = false;

    public ReplenishBalancePresenter(ReportService balanceInteractor) {
        this.interactor = balanceInteractor;
    }

    public void setPhone(String phone) {
        // A leading '8' becomes "+7", so "8123" is shown as "+7123", and any other input passes
        // unchanged. An empty string throws StringIndexOutOfBoundsException at charAt(0).
        if (phone.charAt(0) == '8') {
            getView().setPhone(new StringBuilder().append("+7").append(phone.substring(1)).toString());
        } else {
            getView().setPhone(phone);
        }
    }
}
