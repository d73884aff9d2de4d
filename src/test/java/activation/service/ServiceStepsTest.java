/*
 * Drives the service activation flow from the agreement onward against the test server, checking
 * both the screens shown and the activation state the server records. Before each test,
 * reachAgreement opens the flow at the agreement and keeps the activation id that the state checks
 * poll. signInWithTheBank takes the flow through the agreement, the liveness frames and the bank
 * sign-in up to the server's passport state, and the long test goes on to the contract,
 * compliance, signature, payment and result screens. Screen checks use shown for mere presence and
 * onTop for a fragment that is added and has a view.
 */
package activation.service;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;


import activation.agreement.ui.AgreementFragment;
import activation.aliveness.ui.AlivenessFragment;
import app.activation.compliance.ComplianceFragment;
import app.activation.contract.ContractFragment;
import app.activation.payment.PaymentFragment;
import app.activation.service.signature.ServiceSignatureFragment;
import registration.accept.fragment.RegistrationAcceptFragment;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.document.ScanDocumentFragment;
import app.di.activation.ActivationComponentImpl;
import app.session.room.RoomSessionManager;
import ru.obmetra.idabonent.domain.Globals;
import ru.sberbank.mobile.external.SberbankLoginActivity;
import tele2.id.abonent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Service side of jobs 10, 13 and 15-17: agreement, bank sign-in, contract options, signature, payment, result. */
@RunWith(AppTestRunner.class)
public class ServiceStepsTest extends ServiceFlowTestBase {
    /**
     * Activation id read from the server once the agreement is reached; each server state check in
     * this class polls it.
     */
    private int id;

    private boolean shown(String tag) {
        return flow.getSupportFragmentManager().a(tag) != null;
    }

    /** Home screen, contact data, SMS code and the dearer home tariff: the flow stands at the agreement. */
    @Before
    public void reachAgreement() throws Exception {
        flowController = openAtAgreement();
        flow = flowController.get();
        id = server.lastActivationId(true);
    }

    /** Agreement and a blink for the liveness photo; bank sign-in instead of scanning. */
    private void signInWithTheBank() throws Exception {
        AgreementFragment agreement = fragment(AgreementFragment.TAG);
        until(() -> agreement.getView() != null);
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        until(() -> onTop(AlivenessFragment.TAG));
        AlivenessFragment liveness = fragment(AlivenessFragment.TAG);
        // Each of the four values is passed to c_2.script before one frame is queued, so the four
        // frames are handled in this order.
        for (float open : new float[]{0.9f, 0.1f, 0.9f, 0.9f}) {
            c.e.b.p.b.f.c_2.script(open);
            // A 4 by 4 frame takes 4 * 4 * 3 / 2 = 24 bytes, matching the frame size passed with
            // it.
            liveness.camera.setPending(new byte[4 * 4 * 3 / 2], new app.barcode.detect.FrameSize(4, 4, 0));
            // Idling the main looper after each frame lets it be handled before the next value is
            // scripted.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        until(() -> onTop(ScanDocumentFragment.TAG));
        ScanDocumentFragment description = fragment(ScanDocumentFragment.TAG);
        // A click before the listener is attached would do nothing, so both the visibility and the
        // listener are awaited.
        until(() -> description.signSberView.getVisibility() == View.VISIBLE && description.signSberView.hasOnClickListeners());
        // Registers an activity under the bank app's component, so the sign-in Intent resolves in
        // the test package manager.
        shadowOf(flow.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"));
        // Sets the code the sign-in activity answers with, for its next run only.
        SberbankLoginActivity.answerCodeOnceForTest("auth-code-1234");
        description.signSberView.performClick();
        Intent request;
        do { // past the camera permission's request, to the bank sign-in
            request = shadowOf(flow).getNextStartedActivityForResult().intent;
        } while (!"ru.sberbankmobile".equals(request.getComponent().getPackageName()));
        // The sign-in activity is built from the captured request and its result passed back by
        // hand, as Robolectric delivers none.
        Activity bank = Robolectric.buildActivity(SberbankLoginActivity.class, request).setup().get();
        shadowOf(flow).receiveResult(request, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        // The sign-in counts as done once the server has moved the activation to its passport
        // state.
        until(() -> server.activationState(id) == ApiServer.SRV_PASSPORT);
    }

    @Test
    public void agreementIsRememberedAndOpensTheLivenessStep() throws Exception {
        AgreementFragment agreement = fragment(AgreementFragment.TAG);
        until(() -> agreement.getView() != null);
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        until(() -> shown(AlivenessFragment.TAG));
        // Accepting the agreement is stored as a boolean in the activation preferences; false is
        // the default when it was never written.
        assertTrue(flow.getSharedPreferences("ACTIVATION_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("ACTIVATION_SERVICE_USER_AGREEMENT_KEY", false));
    }

    /** The room outlives the flow: once the flow is closed, no state reaches its presenter. */
    @Test
    public void closingTheFlowTakesItsPresenterOffTheRoom() throws Exception {
        // The activation component's router is the room session manager, which holds the
        // presenter's state listener.
        RoomSessionManager room = (RoomSessionManager) ((ActivationComponentImpl) Globals.component).router.get();
        assertNotNull(room.activationStateListener);
        // Destroying the flow here makes closeFlow skip its own teardown afterwards.
        flowController.pause().stop().destroy();
        assertNull(room.activationStateListener);
    }

    private boolean onTop(String tag) {
        androidx.fragment.app.Fragment f = fragment(tag);
        // Unlike shown, this also needs the fragment to be added and to have its view, so a
        // fragment still being set up does not count.
        return f != null && f.isAdded() && f.getView() != null;
    }

    /** The whole flow from the home screen with the server stand-in at its defaults. */
    @Test
    public void livenessBankSignInContractSignatureThenUnpaidAndPaidPaymentEndOnTheResult() throws Exception {
        signInWithTheBank();
        // the bank's profile holds the document and the address: the contract follows
        until(() -> onTop(ContractFragment.TAG));
        ContractFragment contract = fragment(ContractFragment.TAG);
        until(() -> contract.nextView.hasOnClickListeners());
        contract.nextView.performClick();
        until(() -> onTop(ComplianceFragment.TAG));
        ((androidx.fragment.app.Fragment) fragment(ComplianceFragment.TAG)).getView().findViewById(R.id.compliance_next_view).performClick();
        until(() -> onTop(ServiceSignatureFragment.TAG));
        ServiceSignatureFragment signature = fragment(ServiceSignatureFragment.TAG);
        long t = SystemClock.uptimeMillis();
        // Three events sharing one down time t draw a stroke from (10, 10) through (60, 40) to
        // (90, 80) over 20 ms, so the pad holds a signature before ready is pressed.
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
        signature.readyView.performClick();
        // Submitting the signature moves the server's activation to waiting for payment.
        until(() -> server.activationState(id) == ApiServer.SRV_WAITING_PAYMENT);
        until(() -> onTop(PaymentFragment.TAG));
        PaymentFragment payment = fragment(PaymentFragment.TAG);
        until(() -> payment.selectedOption != null);
        // No paid answer is set yet, so this first payment leaves the state at waiting for
        // payment, as the next line asserts.
        pay(payment);
        assertEquals(ApiServer.SRV_WAITING_PAYMENT, server.activationState(id));
        // The next run of the payment form answers paid, with 4242 and the card string, once only.
        PayFormActivity.answerPaidOnceForTest(4242L, "card-1");
        pay(payment);
        // The latest dialog, shown after the paid payment, is closed through its close button
        // before completion is awaited.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_close).performClick();
        until(() -> server.activationState(id) == ApiServer.SRV_COMPLETE);
        until(() -> onTop(RegistrationAcceptFragment.TAG));
        flow.findViewById(R.id.registration_accept_new_activated_view).performClick();
        // Leaving from the result screen finishes the flow activity.
        assertTrue(flow.isFinishing());
    }

    private void pay(PaymentFragment payment) throws Exception {
        payment.actionView.performClick();
        // The payment form is started for a result, built from that request, and its answer
        // delivered to the flow by hand.
        Intent request = shadowOf(flow).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(PayFormActivity.class, request).setup().get();
        shadowOf(flow).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppTestRunner.until(() -> true);
    }
}
