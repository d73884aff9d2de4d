/*
 * Drives the service activation flow with Robolectric against the test server from ServerTestBase.
 * openHome must run first, because resume starts the flow from the home activity it stores. resume
 * builds an activation as JSON, hands it to ActivationServiceActivity.startWithActivation and
 * opens the intent that call starts. The tests then assert which fragment each state and flag set
 * leads to. Every flow opened is kept in a list so that the After method can tear all of them
 * down.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import activation.agreement.ui.AgreementFragment;
import activation.aliveness.ui.AlivenessFragment;
import app.ServerTestBase;
import app.AppTestRunner;
import app.activation.address.AddressFragment;
import app.activation.compliance.ComplianceFragment;
import app.activation.contract.ContractFragment;
import app.activation.document.DescriptionPhotoDocumentFragment;
import app.activation.document.ScanDocumentFragment;
import app.activation.payment.PaymentFragment;
import app.activation.phone.AcceptPhoneFragment;
import app.activation.service.signature.ServiceSignatureFragment;
import activation.service.tariff.ServiceTariffFragment;
import app.main.fragment.MainFragment;
import app.model.activation.ActivationService;
import registration.accept.fragment.RegistrationAcceptFragment;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: the service flow opened from the home screen, and the screen each activation state leads to. */
@RunWith(AppTestRunner.class)
public class ServiceRoutingTest extends ServerTestBase {
    /**
     * The three %s slots take, in order, progressVisible, contractItems and errorMessage, filled
     * raw by String.format. So a JSON array, null or a quoted string can be passed, as the routing
     * tests do.
     */
    private static final String OPERATOR = "{\"title\":\"t\",\"description\":\"d\",\"text\":\"x\",\"content\":\"c\",\"agreementText\":\"a\",\"agreement\":\"a\",\"version\":\"v\",\"progressVisible\":%s,\"contractItems\":%s,\"errorMessage\":%s}";

    private MainActivity home;

    private MainActivity openHome() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment fragment = (MainFragment) controller.get().getSupportFragmentManager().a(MainFragment.TAG);
        // The home screen waits for the server to open a session, then pause and resume make it
        // refresh until the service button shows.
        until(() -> server.lastSessionId() > 0);
        controller.pause().resume();
        until(() -> fragment.registrationServiceGroupView.getVisibility() == View.VISIBLE);
        return home = controller.get();
    }

    /**
     * Each test may open several flows; holding their controllers lets closeFlows destroy them
     * all.
     */
    private final java.util.List<ActivityController<ActivationServiceActivity>> opened = new java.util.ArrayList<>();

    private ActivationServiceActivity open(Intent intent) {
        opened.add(Robolectric.buildActivity(ActivationServiceActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeFlows() {
        opened.forEach(c -> c.pause().stop().destroy());
    }

    /** The service flow started as the home screen's continue button does, with the activation in the given state. */
    private ActivationServiceActivity resume(int state, boolean active, boolean photo, boolean text, String operator) {
        // The state goes in as a quoted string and the user's state as 1 or 0, and both address
        // flags are plain JSON booleans.
        String json = "{\"activationid\":5,\"serviceStateID\":\"" + state + "\",\"WSHashManualStateChangeRoom\":\"room5\",\"WSHashManualStateChange\":\"event5\",\"user\":{\"userStateID\":"
                + (active ? 1 : 0) + "},\"operator\":" + operator + ",\"passportAddressPhoto\":" + photo
                + ",\"passportAddressAsText\":" + text + "}";
        ActivationServiceActivity.startWithActivation(home, new Gson().fromJson(json, ActivationService.class));
        // startWithActivation only starts an intent from home, so the activity is built here from
        // the next started intent.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static String operator(boolean progress, String items, String error) {
        return String.format(OPERATOR, progress, items, error);
    }

    private static void assertShown(ActivationServiceActivity a, String tag) {
        assertNotNull(tag, a.getSupportFragmentManager().a(tag));
    }

    @Test
    public void homeServiceButtonOpensTheContactStep() throws Exception {
        MainFragment fragment = (MainFragment) openHome().getSupportFragmentManager().a(MainFragment.TAG);
        fragment.registrationServiceGroupView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("ActivationServiceActivity"));
        assertShown(open(intent), AcceptPhoneFragment.TAG);
    }

    @Test
    public void eachStateRoutesToItsScreen() throws Exception {
        openHome();
        // progressVisible true with one contract item is the default operator. Only the state, the
        // user flag or the operator changes between rows.
        String op = operator(true, "[{\"text\":\"x\"}]", null);
        assertShown(resume(0, false, true, true, op), AcceptPhoneFragment.TAG);
        assertShown(resume(10, false, true, true, op), AcceptPhoneFragment.TAG);
        assertShown(resume(20, false, true, true, op), ServiceTariffFragment.TAG);
        assertShown(resume(30, false, true, true, op), AgreementFragment.TAG);
        // State 30 leads to the agreement with the default operator, but with no progress and no
        // items it goes on to the liveness step.
        assertShown(resume(30, false, true, true, operator(false, "[]", null)), AlivenessFragment.TAG);
        assertShown(resume(40, false, true, true, op), ScanDocumentFragment.TAG);
        // State 40 splits on the user's state: an inactive user scans the document, an active one
        // goes to the contract.
        assertShown(resume(40, true, true, true, op), ContractFragment.TAG);
        assertShown(resume(50, false, true, true, op), DescriptionPhotoDocumentFragment.TAG);
        assertShown(resume(60, false, true, true, op), ContractFragment.TAG);
        assertShown(resume(65, false, true, true, op), PaymentFragment.TAG);
        assertShown(resume(70, false, true, true, op), RegistrationAcceptFragment.TAG);
        // State 90 shows no fragment to check; it opens a dialog instead.
        resume(90, false, true, true, op);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void passportStateFollowsTheAddressAndContractFlags() throws Exception {
        openHome();
        // With no address photo, state 50 is decided by the flags in this order of rows: text
        // address, then an operator error, then contract items, and with items null the signature
        // step.
        assertShown(resume(50, false, false, true, operator(true, "[]", null)), AddressFragment.TAG);
        assertShown(resume(50, false, false, false, operator(true, "[]", "\"stop\"")), ContractFragment.TAG);
        assertShown(resume(50, false, false, false, operator(true, "[{\"text\":\"x\"}]", null)), ComplianceFragment.TAG);
        assertShown(resume(50, false, false, false, operator(true, null, null)), ServiceSignatureFragment.TAG);
    }

    @Test
    public void agreedUserSkipsTheAgreement() throws Exception {
        openHome();
        home.getSharedPreferences("ACTIVATION_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("ACTIVATION_SERVICE_USER_AGREEMENT_KEY", true).commit();
        assertShown(resume(30, false, true, true, operator(true, "[]", null)), AlivenessFragment.TAG);
    }
}
