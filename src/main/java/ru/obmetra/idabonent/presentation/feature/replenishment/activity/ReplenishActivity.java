/*
 * Hosts ReplenishBalanceFragment for topping up a balance. startWithPhone can pass a phone through
 * EXTRA_PHONE, which createArguments copies into the fragment's arguments. A back press first
 * hides the fragment's contacts overlay and only leaves on a later press. Results that arrive with
 * PAYMENT_REQUEST_CODE go to PayFormActivity.a, together with a listener that shows either a
 * ReadyDialog, whose action finishes the activity, or an ErrorDialog that keeps the user on this
 * screen.
 */
package ru.obmetra.idabonent.presentation.feature.replenishment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import b.v.g0;
import b.v.z;

import c.b.a.c_2;

import m.a.a.a.s0;

import app.mvp.android.BaseSingleFragmentActivity;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.ReadyDialog;
import app.base.fragment.ChatBadgeFragment;
import app.replenish.balance.ReplenishBalanceFragment;

import ru.tinkoff.acquiring.sdk.PayFormActivity;

import tele2.id.abonent.R;

public class ReplenishActivity extends BaseSingleFragmentActivity {

    /**
     * onActivityResult handles a result only when its requestCode equals this value; it ignores
     * every other code.
     */
    public static final int PAYMENT_REQUEST_CODE = 595;

    /**
     * createArguments uses this one key both to read the intent extra and to write the fragment
     * argument.
     */
    public static final String EXTRA_PHONE = "EXTRA_PHONE";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReplenishActivity.class));
    }

    public static void startWithPhone(Context context, String phone) {
        Intent intent = new Intent(context, ReplenishActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up by the same tag that getFragmentTag returns. If it is not
        // found, the back press does nothing and the activity stays open.
        ReplenishBalanceFragment replenishBalanceFragment = (ReplenishBalanceFragment) getSupportFragmentManager().a(ReplenishBalanceFragment.TAG);
        if (replenishBalanceFragment != null) {
            // Back first closes the contacts overlay if it is shown
            if (replenishBalanceFragment.contactsView.getVisibility() == View.VISIBLE) {
                if (c_2.c(replenishBalanceFragment.getView())) {
                    g0.a((ViewGroup) replenishBalanceFragment.getView(), new z());
                }
                // INVISIBLE keeps the overlay's layout space. The next back press finds it not
                // VISIBLE and reaches super.onBackPressed.
                replenishBalanceFragment.contactsView.setVisibility(View.INVISIBLE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public ChatBadgeFragment createFragment() {
        return new ReplenishBalanceFragment();
    }

    @Override
    public Bundle createArguments(Intent intent) {

        // Without the extra, createArguments returns null, so no phone is forwarded.
        if (intent.hasExtra(EXTRA_PHONE)) {
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_PHONE, intent.getStringExtra(EXTRA_PHONE));
            return arguments;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class handles every result before the payment request code
        // is checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PAYMENT_REQUEST_CODE) {
            PayFormActivity.a(resultCode, data, new s0() {
                @Override
                public void a(long paymentId, String cardId) {
                    String readyReplenishText = getString(R.string.replenish_success);
                    new ReadyDialog(ReplenishActivity.this, readyReplenishText, () -> {
                        finish();
                    }).show();
                }

                @Override
                public void onError(Exception e) {
                    // The exception is only printed. The user sees the fixed replenish_error text,
                    // not the exception message.
                    e.printStackTrace();
                    String errorReplenishText = getString(R.string.replenish_error);
                    new ErrorDialog(ReplenishActivity.this, errorReplenishText, getString(R.string.close), null).show();
                }

                @Override
                public void a() {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return ReplenishBalanceFragment.TAG;
    }
}
