/*
 * Screen for topping up a phone balance, where the user enters a masked phone number and an
 * amount. The number can come from the typed input, the arguments or a picked contact. Text
 * watchers record validity flags on the presenter and toggle check icons, and the pay button reads
 * those flags before it asks the interactor for an invoice. Network callbacks call back into this
 * view through presenter.getView(). The commission is reloaded on every resume, and each result
 * replaces the sum field's commission-preview watcher.
 */
package app.replenish.balance;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;

import b.v.g0;
import b.v.z;

import c.e.a.c.z.q;

import java.util.Locale;

import m.a.a.a.i0;
import m.a.a.a.o0;
import m.a.a.a.p1;
import app.model.commission.ActivationInvoice;
import app.model.commission.Commission;
import app.model.commission.CommissionType;
import app.base.fragment.PresenterFragment;
import app.common.ProductProvider;
import app.common.ProductProviderDefaults;
import app.di.activation.ActivationComponentImpl;
import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.NoActionModeCallback;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.ScrollableDialog;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.replenishment.fragment.ReplenishBalancePresenter;
import ru.obmetra.idabonent.presentation.feature.replenishment.view.ContactsView;

import tele2.id.abonent.R;

public class ReplenishBalanceFragment extends PresenterFragment implements ReplenishBalanceView {

    public static final String TAG = ReplenishBalanceFragment.class.getCanonicalName();

    /**
     * Comes from the DI component in onCreate; watchers, callbacks and click handlers all reach
     * the view through it.
     */
    public ReplenishBalancePresenter presenter;

    public TextView commissionView;

    public TextView hintLimitView;

    public TextView conditionsView;

    public EditText sumField;

    public ContactsView contactsView;

    public EditText phoneField;

    public View loadingView;

    /**
     * Kept so that showLimits can detach the previous watcher; otherwise each reload would stack
     * one more preview watcher on the sum field.
     */
    private ExtendedTextWatcher commissionWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedarguments) {
        return inflater.inflate(R.layout.fragment_replenish_balance_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedarguments) {
        // The presenter is fetched before super.onCreate, so getPresenter already returns it while
        // the base class runs.
        ActivationComponentImpl component = (ActivationComponentImpl) Globals.component;
        presenter = component.replenishBalancePresenter.get();
        super.onCreate(savedarguments);
        setHasOptionsMenu(true);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new BalanceCallback on each resume means that returning to the screen reloads the
        // terms and limits and swaps the commission watcher.
        presenter.interactor.loadCommission(new BalanceCallback(this.presenter, hostActivity));
        if (contactsView.getVisibility() == View.VISIBLE) {
            contactsView.requestFocus();
            q.a(hostActivity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedarguments) {
        super.onViewCreated(view, savedarguments);

        Toolbar toolbar = view.findViewById(R.id.replenish_toolbar);
        toolbar.setNavigationOnClickListener(view12 -> hostActivity.finish());
        hostActivity.setSupportActionBar(toolbar);

        contactsView = view.findViewById(R.id.replenish_contacts_view);
        contactsView.setListener(contact -> presenter.setPhone(contact.phone));

        // The order of the checks matters. An incomplete phone is reported first, and only then
        // must the sum be non-empty and in range for the invoice to be requested. Both flags are
        // whatever the phone and amount watchers last wrote.
        view.findViewById(R.id.replenish_action_view).setOnClickListener(view1 -> {
            String phone = phoneField.getText().toString();
            String sum = sumField.getText().toString();
            if (presenter.phoneEmpty) {
                presenter.getView().showEmptyPhoneError();
            } else if (!presenter.sumEmpty && presenter.sumValid) {
                presenter.interactor.createInvoice(phone, sum, new PaymentCallback(presenter, hostActivity));
            } else {
                presenter.getView().showIncorrectBalanceError();
            }
        });

        phoneField = view.findViewById(R.id.replenish_phone_view);
        // The mask watcher is registered before PhoneTextWatcher, which expects the masked
        // 18-character form.
        phoneField.addTextChangedListener(q.a("+7 (___) ___-__-__"));
        phoneField.setOnFocusChangeListener((currentView, hasFocus) -> {
            // Focusing an empty field inserts the country code string so that typing starts after
            // it; text already in the field is left untouched.
            if (hasFocus && TextUtils.isEmpty(phoneField.getText())) {
                phoneField.append(getString(R.string.code_phone));
            }
        });
        phoneField.addTextChangedListener(new PhoneTextWatcher(ReplenishBalanceFragment.this));

        // When the check on the arguments passes, the phone stored under EXTRA_PHONE is sent
        // through the presenter to prefill the field.
        if (c.b.a.c_2.c(getArguments())) {
            presenter.setPhone(getArguments().getString("EXTRA_PHONE"));
        }

        sumField = view.findViewById(R.id.replenish_sum_view);
        sumField.addTextChangedListener(new AmountTextWatcher(ReplenishBalanceFragment.this));

        conditionsView = view.findViewById(R.id.replenish_conditions_and_limits_view);
        conditionsView.setLinkTextColor(ContextCompat.getColor(hostActivity, R.color.color_primary));
        conditionsView.setTextIsSelectable(true);
        conditionsView.setCustomSelectionActionModeCallback(new NoActionModeCallback());

        view.findViewById(R.id.replenish_show_contacts_view).setOnClickListener(view13 -> {
            // Requests READ_CONTACTS with a ContactsLoader as the callback; once the permission is
            // granted, the loader fills the list and shows it.
            g0.a((ViewGroup) view, new z());
            q.a(hostActivity,
                    new ContactsLoader(ReplenishBalanceFragment.this),
                    new String[]{Manifest.permission.READ_CONTACTS});
        });
        view.setOnClickListener(view14 -> {
            q.a(hostActivity);
        });

        loadingView = view.findViewById(R.id.replenish_loading_view);
        commissionView = view.findViewById(R.id.replenish_commission_view);
        hintLimitView = view.findViewById(R.id.replenish_hint_limit_view);
    }

    /**
     * Setting the text fires the phone watchers, so a picked or passed-in number is checked like
     * typed input. INVISIBLE hides the contact list but keeps its layout space.
     */
    @Override
    public void setPhone(String phone) {
        phoneField.setText(phone);
        contactsView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyPhoneError() {
        new ErrorDialog(hostActivity, getString(R.string.replenish_empty_phone), null).show();
    }

    @Override
    public void showPhoneValid() {
        Drawable icon = AppCompatResources.getDrawable(hostActivity, R.drawable.ic_check);
        phoneField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public void clearPhoneIcon() {
        phoneField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void showSumValid() {
        Drawable icon = AppCompatResources.getDrawable(hostActivity, R.drawable.ic_check);
        sumField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public void clearSumIcon() {
        sumField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void showIncorrectBalanceError() {
        new ErrorDialog(hostActivity, getString(R.string.replenish_incorrect_balance), null).show();
    }

    @Override
    public void showLimits(Commission commission) {
        if (commissionWatcher != null) {
            sumField.removeTextChangedListener(commissionWatcher);
        }
        commissionWatcher = new ExtendedTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String amountText = editable.toString();
                String amountWithCommission = null;
                // An empty field or a zero commission value clears the preview, and so does any
                // type other than the two handled below.
                if (!TextUtils.isEmpty(amountText) && commission.value != 0.0F) {
                    float amount = Float.valueOf(amountText);
                    // 0: fixed commission added to the amount, 1: commission as a percentage of the amount
                    int ordinal = CommissionType.getState(commission.commissionTypeId).ordinal();
                    // Example with an amount of 100: a value of 10 with type 0 gives "110.00", and
                    // a value of 2.5 with type 1 gives 2.5*100/100+100, which is "102.50". The
                    // decimal separator follows the device locale.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            amountWithCommission = String.format(Locale.getDefault(), "%.2f",
                                    commission.value * amount / 100.0F + amount);
                        }
                    } else {
                        amountWithCommission = String.format(Locale.getDefault(), "%.2f",
                                amount + commission.value);
                    }
                    if (!TextUtils.isEmpty(amountWithCommission)) {
                        presenter.getView().showCommission(amountWithCommission);
                    } else {
                        presenter.getView().clearCommission();
                    }
                } else {
                    presenter.getView().clearCommission();
                }
            }
        };
        // The new watcher reacts only to later edits, so an amount already in the field shows no
        // preview until it changes.
        sumField.addTextChangedListener(commissionWatcher);
        String hint;
        // A zero limit leaves no hint, and setText(null) then clears any earlier hint; otherwise
        // the limit fills the range format string.
        if (commission.balanceReplenishmentLimit != 0) {
            hint = String.format(getString(R.string.replenish_sum_range_format), commission.balanceReplenishmentLimit);
        } else {
            hint = null;
        }
        hintLimitView.setText(hint);
    }

    /**
     * Hands the invoice on as a ProductProvider. The amount is the invoice value plus its
     * commission, for example 100 + 2.5 = 102.5, and it goes twice, with a quantity of 1.0, into
     * the single line item.
     */
    @Override
    public void showConfirmation(ActivationInvoice invoice) {
        q.a(hostActivity, new ProductProvider() {
            @Override
            public String getPhone() {
                return invoice.phone;
            }

            @Override
            public i0[] getItems() {
                i0[] lines = new i0[1];
                lines[0] = new i0(getString(R.string.replenish_title),
                        o0.a(getAmount()).a,
                        1.0,
                        o0.a(getAmount()).a,
                        p1.NONE);
                return lines;
            }

            @Override
            public String getOrderId() {
                return String.valueOf(invoice.invoiceId);
            }

            @Override
            public double getAmount() {
                return invoice.value + invoice.commission;
            }

            @Override
            public String getDescription() {
                return ProductProviderDefaults.getDescription(this);
            }

            @Override
            public String getTitle() {
                return getString(R.string.replenish_title);
            }
        });
    }

    @Override
    public void showTerms(String terms) {
        q.a(conditionsView, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Clicking converts the terms HTML to plain text with list items on separate lines
                // and shows it in a scrollable dialog under the terms title.
                new ScrollableDialog(hostActivity, getString(R.string.replenish_terms_title),
                        HtmlCompat.fromHtml(terms, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST).toString()).show();
            }
        });
    }

    @Override
    public void showCommission(String commission) {
        commissionView.setText(String.format(getString(R.string.replenish_amount_with_commission), commission));
    }

    @Override
    public void clearCommission() {
        commissionView.setText(null);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

}
