/*
 * Robolectric tests of the contact step of the service flow. Setup sets a Russian default locale,
 * opens the flow through ServiceFlowTestBase and takes the AcceptPhoneFragment; the server, flow
 * and flowController fields come from that base class. pickAddress drives the address activity for
 * a result and hands its answer back to the flow. fill sets the e-mail and phone together. The
 * tests cover the full path through the SMS code to the tariff step, when the continue button is
 * enabled, resending a code, an address outside the service area, and state changes pushed over
 * the socket.
 */
package app.activation.phone;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import activation.service.tariff.ServiceTariffFragment;
import activation.service.ServiceFlowTestBase;
import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.address.input.InputAddressFragment;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.activity.InputAddressActivity;
import tele2.id.abonent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 19: contact data (phone, e-mail, address from the Places search) and the SMS step of the service flow. */
@RunWith(AppTestRunner.class)
public class ServiceContactTest extends ServiceFlowTestBase {
    /**
     * Taken in openContactStep from the flow opened there; each test fills its fields directly.
     */
    private AcceptPhoneFragment contact;

    @Before
    public void openContactStep() throws Exception {
        // Set before the flow opens, so anything the flow formats from here on uses ru-RU.
        Locale.setDefault(new Locale("ru", "RU"));
        flowController = openServiceFlow();
        flow = flowController.get();
        contact = (AcceptPhoneFragment) flow.getSupportFragmentManager().a(AcceptPhoneFragment.TAG);
    }

    /** Picks the address on the address screen the way a user does and hands the result back. */
    private void pickAddress(String query) throws Exception {
        contact.addressView.performClick();
        // Clicking the address field starts the address activity for a result; its intent is
        // reused to build that activity and to return the result.
        Intent request = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivityController<InputAddressActivity> c = Robolectric.buildActivity(InputAddressActivity.class, request).setup();
        InputAddressFragment input = (InputAddressFragment) c.get().getSupportFragmentManager().a(InputAddressFragment.TAG);
        input.addressView.inputView.getInputView().setText(query);
        until(() -> input.addressView.adapter.getItemCount() > 0);
        RecyclerView list = c.get().findViewById(R.id.input_address_result_list_view);
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // A chosen place fills the field with a comma-separated full address, unlike the typed
        // query. For example, "Берёзовая 12" becomes "улица Берёзовая, 12, Новоозёрск, Россия", so
        // a comma shows the pick has landed.
        until(() -> input.addressView.getValue().contains(","));
        c.get().findViewById(R.id.input_address_service_select_action_view).performClick();
        // The activity's result is handed back under the original request intent so the contact
        // screen shows the address.
        shadowOf(flow).receiveResult(request, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
    }

    private void fill(String email, String phone) {
        // Both fields are set on every call, so a later fill replaces the earlier values entirely.
        contact.emailView.setText(email);
        contact.phoneInput.phoneEditView.setText(phone);
    }

    @Test
    public void contactDataThenSmsCodeLeadToTheTariffStep() throws Exception {
        pickAddress("Берёзовая 12");
        assertEquals("улица Берёзовая, 12, Новоозёрск, Россия", contact.addressView.getText().toString());
        fill("user@example.ru", "9001234567");
        assertTrue(contact.actionButton.isEnabled());
        contact.actionButton.performClick();
        until(() -> flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG) != null);
        int id = server.lastActivationId(true);
        assertEquals(ApiServer.SRV_PHONE, server.activationState(id));
        ServiceSmsCodeFragment sms = (ServiceSmsCodeFragment) flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG);
        until(() -> sms.codeEditView != null);
        // Only the code text is entered; no button is pressed, and the state change to confirmed
        // is awaited after it.
        sms.codeEditView.setText(server.lastSmsCode("9001234567"));
        until(() -> server.activationState(id) == ApiServer.SRV_PHONE_CONFIRMED);
        // After the phone is confirmed, the flow moves on to the tariff step.
        until(() -> flow.getSupportFragmentManager().a(ServiceTariffFragment.TAG) != null);
    }

    @Test
    public void buttonWaitsForAllThreeFieldsAndResendSendsANewCode() throws Exception {
        // A six-digit phone keeps the button off even with an e-mail.
        fill("user@example.ru", "900123");
        assertFalse(contact.actionButton.isEnabled());
        fill("user@example.ru", "9001234567");
        // A full ten-digit phone is still not enough without an address.
        assertFalse(contact.actionButton.isEnabled());
        contact.addressView.setText("Садовая улица, 8, Верхнеречинск, Россия");
        // With all three fields filled the button turns on; clearing the e-mail below turns it off
        // again.
        assertTrue(contact.actionButton.isEnabled());
        fill("", "9001234567");
        assertFalse(contact.actionButton.isEnabled());
        fill("user@example.ru", "9001234567");
        contact.actionButton.performClick();
        until(() -> flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG) != null);
        ServiceSmsCodeFragment sms = (ServiceSmsCodeFragment) flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG);
        String first = server.lastSmsCode("9001234567");
        // Enters a code that is sure to differ from the one sent: "1111" if the sent code was
        // "0000", otherwise "0000".
        sms.codeEditView.setText(first.equals("0000") ? "1111" : "0000");
        int id = server.lastActivationId(true);
        AppTestRunner.until(() -> true);
        sms.sendView.performClick();
        // Resending makes the server issue a code different from the first.
        until(() -> !first.equals(server.lastSmsCode("9001234567")));
        // After a resend the send view hides, so it cannot be pressed again at once.
        assertEquals(View.GONE, sms.sendView.getVisibility());
        // The wrong code did not confirm the phone, so the state stays SRV_PHONE.
        assertEquals(ApiServer.SRV_PHONE, server.activationState(id));
    }

    @Test
    public void addressOutsideTheServiceAreaStopsBeforeThePhone() throws Exception {
        int before = server.lastActivationId(true);
        fill("user@example.ru", "9001234567");
        contact.addressView.setText("Москва, Тверская улица, 1");
        contact.actionButton.performClick();
        // The request is over once the progress view hides; the extra half-second sleep gives a
        // late follow-up request time to arrive before the checks.
        AppTestRunner.until(() -> contact.progressView.getVisibility() == View.GONE);
        Thread.sleep(500);
        AppTestRunner.until(() -> true);
        // An unchanged latest id means no new activation was created for an address outside the
        // service area.
        assertEquals(before, server.lastActivationId(true));
        assertEquals(null, flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG));
    }

    @Test
    public void operatorStateChangeOverTheSocketMovesTheFlow() throws Exception {
        fill("user@example.ru", "9001234567");
        contact.addressView.setText("Лесной проспект, 3, Новоозёрск, Россия");
        contact.actionButton.performClick();
        until(() -> flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG) != null);
        int id = server.lastActivationId(true);
        // The flow must have joined the room named in the activation's WSHashManualStateChangeRoom
        // field before the server changes state, or the push would reach no one.
        until(() -> server.joined(new com.google.gson.JsonParser().parse(server.activationJson(id))
                .getAsJsonObject().get("WSHashManualStateChangeRoom").getAsString()));
        // The state changes on the server alone, with no client action, so only the socket can
        // carry it to the flow.
        server.setActivationState(id, ApiServer.SRV_PHONE_CONFIRMED, null);
        until(() -> flow.getSupportFragmentManager().a(ServiceTariffFragment.TAG) != null);
        // A decline with a reason ends in a dialog showing over the tariff step.
        server.setActivationState(id, ApiServer.SRV_DECLINED, "Not served");
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
