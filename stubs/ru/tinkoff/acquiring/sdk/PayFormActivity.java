// Stand-in for the Tinkoff acquiring SDK's payment form ru.tinkoff.acquiring.sdk.PayFormActivity (real-named
// class, obfuscated static a(int, Intent, listener) = dispatchResult). Billing stand-in: no payment can be made
// here, so the form answers "not paid": it finishes at once with RESULT_ERROR and an error saying so, which
// a(...) hands to the listener's onError (the callers' error dialog). Only a test's own call
// PayFormActivity.answerPaidOnceForTest(paymentId, cardId) makes the next opened form answer paid (RESULT_OK with
// the payment id and card id).
// a(...): RESULT_OK -> s0.a(paymentId, cardId); RESULT_ERROR (500) -> s0.onError(the extra "error");
// anything else -> s0.a().
package ru.tinkoff.acquiring.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayFormActivity extends Activity {
    public static final int RESULT_ERROR = 500;
    public static final String EXTRA_PAYMENT_ID = "payment_id";
    public static final String EXTRA_CARD_ID = "card_id";
    public static final String EXTRA_ERROR = "error";

    private static Long testPaymentId;
    private static String testCardId;

    /** Test hook: the next opened form answers paid with this payment id and card id (once). */
    public static synchronized void answerPaidOnceForTest(long paymentId, String cardId) {
        testPaymentId = paymentId;
        testCardId = cardId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Long paymentId;
        String cardId;
        synchronized (PayFormActivity.class) {
            paymentId = testPaymentId;
            cardId = testCardId;
            testPaymentId = null;
            testCardId = null;
        }
        if (paymentId != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT_ID, paymentId.longValue()).putExtra(EXTRA_CARD_ID, cardId));
        } else {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, new Exception("The payment was not made")));
        }
        finish();
    }

    public static void a(int resultCode, Intent data, m.a.a.a.s0 listener) {
        if (resultCode == RESULT_OK && data != null && data.hasExtra(EXTRA_PAYMENT_ID)) {
            listener.a(data.getLongExtra(EXTRA_PAYMENT_ID, -1L), data.getStringExtra(EXTRA_CARD_ID));
        } else if (resultCode == RESULT_ERROR) {
            Object error = data == null ? null : data.getSerializableExtra(EXTRA_ERROR);
            listener.onError(error instanceof Exception ? (Exception) error : new Exception("Payment failed"));
        } else {
            listener.a();
        }
    }
}
