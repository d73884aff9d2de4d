/*
 * Drives the activation steps that follow the card scan through real fragments under Robolectric,
 * one test per step or branch. Each test gets an ActivityController from scanned(...) with a card
 * number and the tag of the step it expects next. It then types into and clicks the fragment's
 * views, found through view(...) and row(...), and answers dialogs through pick(...). Results are
 * checked on screen and on the test server: the SMS code last sent to a number, and the activation
 * JSON under lastActivationId(false). The number-transfer test builds MnpActivity itself from the
 * captured intent and hands that activity's result back to ActivationActivity.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.AppTestRunner;
import app.activation.smscode.StepSmsCodeFragment;
import app.activation.tariff.StepTariffFragment;
import app.ui.dialog.ErrorDialog;
import android.app.DatePickerDialog;
import java.time.LocalDate;
import app.mnp.transfer.fragment.MnpImplementTransferFragment;
import mnp.confirmphone.fragment.ConfirmPhoneFragment;
import mnp.sendcode.fragment.SendCodeFragment;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.activity.MnpActivity;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import app.activation.ordercode.view.OrderCodeFragment;
import app.activation.agreement.view.StepUserAgreementFragment;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.view.ItemTariffView;

/** Jobs 6-9: the steps after the scan, from the home screen against the server stand-in. */
@RunWith(AppTestRunner.class)
public class SimStepsTest extends SimFlowTestBase {

    @Test
    public void partnerOrderCodeIsCheckedThenThePhoneIsAskedFor() throws Exception {
        // No button is pressed on this step: each setText on the code field has to lead either to
        // the error dialog or to the next step.
        ActivityController<ActivationActivity> flow = scanned("8970199000000000023", OrderCodeFragment.CLASS_NAME);
        View screen = flow.get().getSupportFragmentManager().a(OrderCodeFragment.CLASS_NAME).getView();
        assertTrue(((TextView) view(screen, "order_code_description_view")).getText().toString().contains("Partner shop"));
        EditText code = view(screen, "order_code_edit_view");
        // The server rejects 1111, which the test expects to see as an ErrorDialog; that dialog's
        // close button is pressed before the accepted code is typed.
        code.setText("1111");
        until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ((ErrorDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        code.setText("4815");
        // Once 4815 is accepted, the flow goes to the SMS code step rather than straight to the
        // tariff.
        until(() -> flow.get().isFragmentVisible(StepSmsCodeFragment.TAG));
    }

    @Test
    public void regionAndTariffArePickedAndSentTogether() throws Exception {
        ActivityController<ActivationActivity> flow = scanned("8970199000000000015", StepTariffFragment.TAG);
        StepTariffFragment step = (StepTariffFragment) flow.get().getSupportFragmentManager().a(StepTariffFragment.TAG);
        // The tariff button starts disabled and is only expected to be enabled after both a region
        // and a tariff are chosen, so both picks below are needed.
        assertFalse(step.tariffButton.isEnabled());
        step.regionView.performClick();
        pick(flow, regions -> {
            View list = view(regions.getWindow().getDecorView(), "choose_region_list_view");
            row(list, "Новоозёрск").performClick(); // region 1
        });
        // The tariff list is opened after the region pick, and Lake has to be found in that list.
        step.tariffView.performClick();
        pick(flow, tariffs -> {
            View list = view(tariffs.getWindow().getDecorView(), "tariff_list_view");
            ((ItemTariffView) row(list, "Lake")).moreView.performClick(); // tariff 12 of region 1
            // Runs the queued main-thread work, so the detail view opened by moreView exists
            // before its choice button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            view(tariffs.getWindow().getDecorView(), "tariff_detail_choice_action_view").performClick();
        });
        assertTrue(step.tariffButton.isEnabled());
        step.tariffButton.performClick();
        until(() -> flow.get().isFragmentVisible(StepUserAgreementFragment.TAG));
        // Region and tariff go out in one activation request, so both ids must appear in the same
        // JSON; the JSON is also the assert message, so a failure prints it.
        String json = server.activationJson(server.lastActivationId(false));
        assertTrue(json, json.contains("\"tariffID\":12") && json.contains("\"regionID\":1"));
    }

    @Test
    public void numberTransferGoesThroughPhoneCodeAndDateThenBackToTheTariff() throws Exception {
        // This card opens with its region already set, so the region row is hidden and only a
        // tariff is picked.
        ActivityController<ActivationActivity> flow = scanned("8970199000000000049", StepTariffFragment.TAG); // region fixed
        StepTariffFragment step = (StepTariffFragment) flow.get().getSupportFragmentManager().a(StepTariffFragment.TAG);
        assertEquals(View.GONE, step.regionView.getVisibility());
        step.tariffView.performClick();
        pick(flow, tariffs -> row(view(tariffs.getWindow().getDecorView(), "tariff_list_view"), "River").performClick());
        step.mnpLinkView.performClick();
        // Robolectric records the launch of the transfer screen instead of starting it, so
        // MnpActivity is built from that intent and its result is delivered back by hand further
        // down.
        ShadowActivity.IntentForResult asked = shadowOf(flow.get()).getNextStartedActivityForResult();
        MnpActivity mnp = Robolectric.buildActivity(MnpActivity.class, asked.intent).setup().get();

        ConfirmPhoneFragment phone = (ConfirmPhoneFragment) mnp.getSupportFragmentManager().a(ConfirmPhoneFragment.TAG);
        // Ten digits, without the country code, are enough to enable the action button.
        phone.phoneView.phoneEditView.setText("9105551234");
        assertTrue(phone.actionView.isEnabled());
        phone.actionView.performClick();
        until(() -> mnp.getSupportFragmentManager().a(SendCodeFragment.TAG) != null);
        SendCodeFragment code = (SendCodeFragment) mnp.getSupportFragmentManager().a(SendCodeFragment.TAG);
        assertEquals(View.GONE, code.actionView.getVisibility()); // resend locked on entry
        // The code is read from the server under the eleven-digit form 79105551234 of the typed
        // number; entering it moves the flow on with no button press.
        code.codeView.setText(server.lastSmsCode("79105551234"));
        until(() -> mnp.getSupportFragmentManager().a(MnpImplementTransferFragment.TAG) != null);
        MnpImplementTransferFragment transfer =
                (MnpImplementTransferFragment) mnp.getSupportFragmentManager().a(MnpImplementTransferFragment.TAG);
        // The transfer screen must show Second Mobile as the operator for this number.
        assertEquals("Second Mobile", transfer.operatorTextView.getText().toString());

        // Ten days ahead keeps the date in the future. updateDate takes a zero-based month while
        // getMonthValue runs 1 to 12, so a March date gives 3 and is passed as 2.
        LocalDate date = LocalDate.now().plusDays(10);
        transfer.dateTextView.performClick();
        transfer.datePickerDialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        transfer.datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        view(transfer.getView(), "mnp_implement_transfer_action_view").performClick();
        // The transfer action is expected to finish MnpActivity, leaving RESULT_OK and a result
        // intent to forward.
        until(mnp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mnp).getResultCode());

        // receiveResult gives ActivationActivity the request intent, the result code and
        // MnpActivity's result intent, as a return from that activity would.
        shadowOf(flow.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(mnp).getResultIntent());
        until(() -> flow.get().isFragmentVisible(StepUserAgreementFragment.TAG));
        String json = server.activationJson(server.lastActivationId(false));
        // River, the tariff picked above, must be sent as tariffID 13, and it only reaches the
        // activation JSON after the transfer result has come back.
        assertTrue(json, json.contains("\"tariffID\":13"));

        // back on the first step closes the transfer screen instead of leaving it blank
        MnpActivity again = Robolectric.buildActivity(MnpActivity.class, asked.intent).setup().get();
        // A fresh MnpActivity opens on the phone step, and pressing back there must finish it.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void smsCodeConfirmsThePhoneThenTheTariffFollows() throws Exception {
        ActivityController<ActivationActivity> flow = scanned("8970199000000000031", StepSmsCodeFragment.TAG);
        StepSmsCodeFragment sms = (StepSmsCodeFragment) flow.get().getSupportFragmentManager().a(StepSmsCodeFragment.TAG);
        // Typing the code the server sent to 79005550303 confirms the phone and leads on to the
        // tariff step.
        sms.codeEditView.setText(server.lastSmsCode("79005550303"));
        until(() -> flow.get().isFragmentVisible(StepTariffFragment.TAG));
        // After the confirmation, the activation JSON's checkPhone field, read as an int, must be
        // 0.
        assertEquals(0, new com.google.gson.JsonParser().parse(server.activationJson(server.lastActivationId(false))).getAsJsonObject().get("checkPhone").getAsInt());
    }

    @Test
    public void wrongCodeDialogClearsTheCodeAndResendUnlocksAfterAMinute() throws Exception {
        ActivityController<ActivationActivity> flow = scanned("8970199000000000031", StepSmsCodeFragment.TAG);
        StepSmsCodeFragment sms = (StepSmsCodeFragment) flow.get().getSupportFragmentManager().a(StepSmsCodeFragment.TAG);
        String code = server.lastSmsCode("79005550303");
        // Adding one modulo 10000 and padding to four digits always gives a different four-digit
        // code: 0417 becomes 0418, and 9999 wraps to 0000.
        sms.codeEditView.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ((ErrorDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        // Closing the error dialog must empty the code field, so the next code is typed from
        // scratch.
        assertEquals("", sms.codeEditView.getText().toString());

        assertEquals(View.GONE, sms.sendView.getVisibility()); // locked on entry
        // idleFor runs the delayed main-thread work that falls due in that time. The resend view
        // is still hidden at 59 s and shown by 61 s, so the lock lasts between 59 and 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, sms.sendView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, sms.sendView.getVisibility());
        // Resending hides the send view again and shows the repeat message, restarting the lock.
        sms.sendView.performClick();
        assertEquals(View.GONE, sms.sendView.getVisibility());
        assertEquals(View.VISIBLE, sms.repeatMessageView.getVisibility());
        until(() -> !code.equals(server.lastSmsCode("79005550303"))); // a new code was sent (1 in 10^4 the same)
    }
}
