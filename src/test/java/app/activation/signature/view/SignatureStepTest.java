/*
 * Drives the SIM activation flow under Robolectric against a local ApiServer up to the signature
 * screen. It then checks what tapping ready does to the server's activation state. signatureScreen
 * sets the server and activity fields, seeds an activation with a region and tariff, posts a
 * sign-in code, opens the activity at the passport state and clicks through the contract and
 * compliance screens. state() reads the server field, so signatureScreen must run first, and
 * stopServer hands that server to SimSteps.finish after each test.
 */
package app.activation.signature.view;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.accept.view.StepRegistrationAcceptFragment;
import app.activation.contract2.ContractFragment;
import app.activation.payment.view.PaymentFragment;
import app.activation.sim.compliance.ComplianceFragment;
import mnp.activation.navigation.MnpFlowRouter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SignatureStepTest {
    private ApiServer server;
    private ActivationActivity activity;

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    private Fragment shown(String tag) throws InterruptedException {
        // Screens appear asynchronously, so this polls. Requiring isResumed as well as a non-null
        // result keeps callers from clicking views of a fragment that is still being attached.
        until(() -> activity.getSupportFragmentManager().a(tag) != null && activity.getSupportFragmentManager().a(tag).isResumed());
        return activity.getSupportFragmentManager().a(tag);
    }

    private int state() {
        // Reads the state of the id that lastActivationId(false) returns; the tests compare it
        // with ApiServer's SIM_* constants.
        return server.activationState(server.lastActivationId(false));
    }

    /** Document given through the bank sign-in; the contract screen as the router opens it; on to the signature. */
    private SignatureFragment signatureScreen(int regionId, int tariffId) throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, regionId, tariffId);
        SimSteps.call(server, "POST", "/sber-auth", "authCode=123456");
        activity = SimSteps.startAt(server, ApiServer.SIM_PASSPORT);
        ((MnpFlowRouter) activity.router).switcher.showSecondScreen();
        ContractFragment contract = (ContractFragment) shown(ContractFragment.TAG);
        assertTrue(contract.titleView.getText().toString().contains("Contract version 1.0"));
        contract.nextView.performClick();
        ComplianceFragment compliance = (ComplianceFragment) shown(ComplianceFragment.TAG);
        assertEquals(2, compliance.optionAdapter.getItemCount());
        compliance.getView().findViewById(R.id.compliance_next_view).performClick();
        return (SignatureFragment) shown(SignatureFragment.CLASS_NAME);
    }

    private static void stroke(View pad) {
        // Three events at times 0, 10 and 20 form one stroke from (10,10) through (60,40) to
        // (90,20), so the pad holds a drawing.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    @Test
    public void signedContractIsSentThenThePaymentFollows() throws Exception {
        SignatureFragment signature = signatureScreen(1, 12);
        stroke(signature.signaturePad);
        signature.readyView.performClick();
        // With tariff 12 the signed contract leaves the activation waiting for payment, and the
        // payment screen follows.
        until(() -> state() == ApiServer.SIM_WAITING_PAYMENT);
        shown(PaymentFragment.CLASS_NAME);
    }

    @Test
    public void freeTariffGoesStraightToTheResult() throws Exception {
        SignatureFragment signature = signatureScreen(1, 11);
        stroke(signature.signaturePad);
        signature.readyView.performClick();
        // With tariff 11 the activation completes at once, and the accept step shows with no
        // payment screen.
        until(() -> state() == ApiServer.SIM_COMPLETE);
        shown(StepRegistrationAcceptFragment.TAG);
    }

    @Test
    public void emptyPadSendsNothingAndClearingEmptiesIt() throws Exception {
        SignatureFragment signature = signatureScreen(1, 12);
        signature.readyView.performClick();
        stroke(signature.signaturePad);
        signature.getView().findViewById(R.id.signature_clear_view).performClick();
        signature.readyView.performClick();
        // When nothing should happen there is no event to wait for. The main looper is drained ten
        // times with 50 ms pauses, about half a second, so a stray request would reach the server
        // before the check.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Neither ready tap, on an untouched pad or on a cleared one, moves the activation off its
        // starting state, and ready stays enabled.
        assertEquals(ApiServer.SIM_PASSPORT, state());
        assertTrue(signature.readyView.isEnabled());
    }
}
