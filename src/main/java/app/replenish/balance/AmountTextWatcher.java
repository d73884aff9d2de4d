/*
 * Checks the amount on every edit of the sum field and stores two flags on the presenter, sumEmpty
 * and sumValid, which the pay button's click handler reads later. The field gets a check icon only
 * when the text parses as an integer from 5 to 15000.
 */
package app.replenish.balance;

import android.text.Editable;
import android.text.TextUtils;

import app.input.watcher.ExtendedTextWatcher;

import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;

public class AmountTextWatcher implements ExtendedTextWatcher {

    public final ReplenishBalanceFragment fragment;

    public AmountTextWatcher(ReplenishBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ReplenishBalancePresenter presenter = fragment.presenter;
        String summary = editable.toString();
        presenter.sumEmpty = TextUtils.isEmpty(summary);
        if (!presenter.sumEmpty) {
            int balance = Integer.valueOf(summary);
            // Both bounds are inclusive: 5 and 15000 pass, while 4 and 15001 fail and clear the
            // icon.
            presenter.sumValid = balance >= 5 && balance <= 15000;
            if (!presenter.sumValid) {
                presenter.getView().clearSumIcon();
            } else {
                presenter.getView().showSumValid();
            }
        } else {
            presenter.getView().clearSumIcon();
        }
    }

}
