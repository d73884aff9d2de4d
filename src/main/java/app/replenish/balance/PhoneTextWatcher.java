package app.replenish.balance;

import android.text.Editable;

import app.input.watcher.ExtendedTextWatcher;

import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

/**
 * Sets phoneEmpty and shows the check icon only for a complete number.
 */
public class PhoneTextWatcher implements ExtendedTextWatcher {

    public final ReplenishBalanceFragment fragment;

    public PhoneTextWatcher(ReplenishBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ReplenishBalancePresenter presenter = fragment.presenter;
        String phone = editable.toString();
        // 18 is the length of a full "+7 (___) ___-__-__" mask, e.g. "+7 (123) 456-78-90". Shorter
        // text, the bare country code or nothing at all, counts as no number and clears the icon.
        presenter.phoneEmpty = 18 != phone.length();
        if (presenter.phoneEmpty) {
            presenter.getView().clearPhoneIcon();
        } else {
            presenter.getView().showPhoneValid();
        }
    }
}
