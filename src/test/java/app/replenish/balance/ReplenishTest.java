/*
 * Tests the balance top-up screen end to end with Robolectric and the test server. open() first
 * brings up MainActivity so that a session exists, then builds ReplenishActivity and waits for the
 * limit hint to appear. The tests cover four things: the phone number passed in from the SIM
 * result screen; the order of input checks, which is phone before amount, then the amount limits
 * and whole numbers only; the contacts list with its permission and back handling; and the payment
 * form round trip. In that round trip PayFormActivity answers paid only after
 * answerPaidOnceForTest, and the invoice the server stored is looked up by the order id.
 */
package app.replenish.balance;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ServerTestBase;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.main.fragment.MainFragment;
import app.ui.dialog.BaseDialog;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ReplenishTest extends ServerTestBase {
    /** The device's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Ivan", "89001234567"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A session must exist before the top-up screen is opened, and any session will do, so
     * lastSessionId() > 0 is enough. The tests treat a non-empty limit hint as the sign that the
     * screen has loaded.
     */
    private static ActivityController<ReplenishActivity> open(Intent intent) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> server.lastSessionId() > 0);
        ActivityController<ReplenishActivity> controller = Robolectric.buildActivity(ReplenishActivity.class, intent).setup();
        ReplenishBalanceFragment fragment = fragment(controller.get());
        until(() -> fragment.hintLimitView.getText().length() > 0);
        return controller;
    }

    private static ReplenishBalanceFragment fragment(ReplenishActivity activity) {
        return (ReplenishBalanceFragment) activity.getSupportFragmentManager().a(ReplenishBalanceFragment.TAG);
    }

    private static String dialogMessage() {
        return ((BaseDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
    }

    @Test
    public void paymentFormAnswersPaidOnlyWhenATestSetsItThenTheSuccessDialogClosesTheScreen() throws Exception {
        // The caller is built but never set up; it only serves as the context startWithPhone sends
        // its intent from.
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        // as the SIM result screen passes the new number
        ReplenishActivity.startWithPhone(caller, "79005550104");
        ReplenishActivity activity = open(shadowOf(caller).getNextStartedActivity()).get();
        ReplenishBalanceFragment fragment = fragment(activity);
        // The bare number 79005550104 appears in the field's mask as +7 (900) 555-01-04.
        assertEquals("+7 (900) 555-01-04", fragment.phoneField.getText().toString());
        fragment.sumField.setText("500");
        // The form answers paid only because this call comes before the pay click.
        PayFormActivity.answerPaidOnceForTest(77L, "card-1");
        activity.findViewById(R.id.replenish_action_view).performClick();
        // The start of the payment form is polled for, because it does not follow the click at
        // once.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payForm = shadowOf(activity).getNextStartedActivity();
        // The order_id extra is the server's invoice id, and that invoice must carry the number
        // that was passed in.
        assertTrue(server.invoiceJson(Integer.parseInt(payForm.getStringExtra("order_id"))).contains("\"79005550104\""));
        Activity form = Robolectric.buildActivity(PayFormActivity.class, payForm).setup().get();
        // The form's result code and intent are handed back to the top-up screen by hand, since
        // the test drives both activities itself.
        shadowOf(activity).receiveResult(payForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(activity.getString(R.string.replenish_success), dialogMessage());
        // The screen stays open until the success dialog is closed.
        assertTrue(!activity.isFinishing());
        ((BaseDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAsksForAPhoneFirstThenAnAmountFrom5To15000() throws Exception {
        // Opened with an empty intent, the screen starts with an empty phone field, so the first
        // click must complain about the phone even with a valid amount.
        ReplenishActivity activity = open(new Intent()).get();
        ReplenishBalanceFragment fragment = fragment(activity);
        View pay = activity.findViewById(R.id.replenish_action_view);
        fragment.sumField.setText("500");
        pay.performClick();
        assertEquals(activity.getString(R.string.replenish_empty_phone), dialogMessage());
        // Focusing the empty phone field fills in the "+7 (" prefix, and that prefix alone still
        // counts as no phone.
        fragment.phoneField.requestFocus();
        assertEquals("+7 (", fragment.phoneField.getText().toString());
        pay.performClick();
        assertEquals(activity.getString(R.string.replenish_empty_phone), dialogMessage());
        // Both a partial number and an empty field count as a missing phone.
        for (String incomplete : new String[]{"900123", ""}) {
            fragment.phoneField.setText(incomplete);
            ShadowDialog.reset(); // the dialog before stays the latest one otherwise
            pay.performClick();
            assertEquals(incomplete, activity.getString(R.string.replenish_empty_phone), dialogMessage());
        }
        fragment.phoneField.setText("9001234567");
        // With a full phone, 4 is below the lower bound of 5 and 15001 above the upper bound of
        // 15000, and an empty amount gets the same message.
        for (String wrong : new String[]{"4", "15001", ""}) {
            fragment.sumField.setText(wrong);
            // No reset happens between these clicks, so each assert reads the latest dialog; all
            // three cases share one message.
            pay.performClick();
            assertEquals(wrong, activity.getString(R.string.replenish_incorrect_balance), dialogMessage());
        }
        // Idling runs any queued main-thread work, so a payment form started late would still show
        // up in the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        fragment.sumField.setText("");
        // Typing 1, a period and 5 as key events must leave 15, because the period is not
        // accepted.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) { // whole roubles only
            fragment.sumField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            fragment.sumField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("15", fragment.sumField.getText().toString());
        fragment.sumField.setText("15000");
        pay.performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // 15000 is the upper bound and is accepted. The form amount is 15375, which is 15000 ×
        // 1.025: the same 2.5% commission that turns 1000 into 1025 in the contact test.
        assertEquals(15375, shadowOf(activity).getNextStartedActivity().getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    public void backClosesTheContactsListBeforeTheScreenAndARefusedPermissionShowsNoList() throws Exception {
        ActivityController<ReplenishActivity> controller = open(new Intent());
        ReplenishActivity activity = controller.get();
        ReplenishBalanceFragment fragment = fragment(activity);
        View contacts = activity.findViewById(R.id.replenish_show_contacts_view);
        // READ_CONTACTS is not granted yet, so after the click and a pause-resume cycle the list
        // must still be hidden.
        contacts.performClick();
        controller.pause().resume();
        assertTrue(fragment.contactsView.getVisibility() != View.VISIBLE);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The provider is registered under the contacts authority so the list's query reaches the
        // single-row Contacts class.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        contacts.performClick();
        assertEquals(View.VISIBLE, fragment.contactsView.getVisibility());
        // The first back only hides the list, setting it INVISIBLE rather than GONE; the second
        // back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, fragment.contactsView.getVisibility());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topUpForAContactOpensThePaymentFormWhoseUnpaidAnswerShowsTheError() throws Exception {
        // a SIM activation completed on a free tariff: nothing was paid, the new number's balance is empty
        SimSteps.activationWithTariff(server, 1, 11);
        // These server calls complete the SIM activation before the home screen starts, so the
        // status it loads reflects the finished activation.
        SimSteps.call(server, "POST", "/sber-auth", "authCode=123456");
        SimSteps.upload(server, "/activation-signature", "signature", "contractOptions", "[]");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        MainFragment homeScreen = (MainFragment) main.getSupportFragmentManager().a(MainFragment.TAG);
        // As in HomeScreenTest, the top-up button is awaited only after the version is current and
        // the home activity has been paused and resumed.
        until(homeScreen::isAppVersionCurrent);
        home.pause().resume();
        until(() -> homeScreen.replenishView.getVisibility() == View.VISIBLE);
        homeScreen.replenishView.performClick();
        ReplenishActivity activity = Robolectric.buildActivity(ReplenishActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ReplenishBalanceFragment fragment = (ReplenishBalanceFragment) activity.getSupportFragmentManager().a(ReplenishBalanceFragment.TAG);
        // The hint text names the same 15000 upper bound that the amount test enforces.
        until(() -> "Up to 15000 rub.".equals(fragment.hintLimitView.getText().toString()));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        activity.findViewById(R.id.replenish_show_contacts_view).performClick();
        assertEquals(View.VISIBLE, fragment.contactsView.getVisibility());
        // The list's first child holds the rows, and there must be just one, for the provider's
        // single contact.
        ViewGroup rows = (ViewGroup) fragment.contactsView.contactsList.getChildAt(0);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, fragment.contactsView.getVisibility());
        // Tapping the row hides the list and fills the phone field from 89001234567, shown as +7
        // (900) 123-45-67 with the leading 8 turned into +7.
        assertEquals("+7 (900) 123-45-67", fragment.phoneField.getText().toString());

        fragment.sumField.setText("1000");
        // The commission view must end in 1025.00 or 1025,00, the decimal sign depending on the
        // locale: 1000 plus 25.
        assertTrue(fragment.commissionView.getText().toString(), fragment.commissionView.getText().toString().matches(".*1025[.,]00"));
        activity.findViewById(R.id.replenish_action_view).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payForm = shadowOf(activity).getNextStartedActivity();
        assertEquals(1025, payForm.getDoubleExtra("amount", 0), 0.001);
        String invoice = server.invoiceJson(Integer.parseInt(payForm.getStringExtra("order_id")));
        // The server's invoice must be unpaid and hold the contact's number in its 7-prefixed
        // form, 79001234567.
        assertTrue(invoice, invoice.contains("\"paid\":false") && invoice.contains("79001234567"));

        Activity form = Robolectric.buildActivity(PayFormActivity.class, payForm).setup().get();
        // No answerPaidOnceForTest call was made, so the form returns an unpaid result and the
        // screen shows replenish_error while staying open.
        shadowOf(activity).receiveResult(payForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.replenish_error), dialog.messageView.getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
