/*
 * Walks one partner card through every activation step in order, from the order code to the accept
 * screen, on the shared flow controller. Before each step is touched, shown(tag) waits for its
 * fragment to be visible and resumed. Outside activities, the pay form and the bank login, are
 * built by Robolectric from the captured intent while the flow is paused, and their results are
 * handed back before the flow resumes. The server state of the activation id taken just after the
 * scan is checked twice: it is still waiting for payment after an unanswered payment and complete
 * after a paid one.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.accept.view.StepRegistrationAcceptFragment;
import app.activation.agreement.view.StepUserAgreementFragment;
import app.activation.aliveness.view.AlivenessPhotoFragment;
import app.activation.contract2.ContractFragment;
import app.activation.document.scan.ScanDocumentDescriptionFragment;
import app.activation.ordercode.view.OrderCodeFragment;
import app.activation.payment.view.PaymentFragment;
import app.activation.signature.view.SignatureFragment;
import app.activation.sim.compliance.ComplianceFragment;
import app.activation.smscode.StepSmsCodeFragment;
import app.activation.tariff.StepTariffFragment;
import app.barcode.detect.FrameSize;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ErrorDialog;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.view.ItemTariffView;
import ru.sberbank.mobile.external.SberbankLoginActivity;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import tele2.id.abonent.R;

/** The whole SIM activation from the home screen, with the server stand-in at its defaults. */
@RunWith(AppTestRunner.class)
public class SimWalkTest extends SimFlowTestBase {
    /**
     * Set by the test before shown or pay runs; both read the current activity through it.
     */
    private ActivityController<ActivationActivity> flow;

    /**
     * Waits until the tagged fragment is both visible and resumed, then returns what the fragment
     * manager's a(tag) gives, cast unchecked to the caller's type, so a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    private <T> T shown(String tag) throws InterruptedException {
        until(() -> flow.get().isFragmentVisible(tag) && flow.get().getSupportFragmentManager().a(tag).isResumed());
        return (T) flow.get().getSupportFragmentManager().a(tag);
    }

    /**
     * One payment attempt: press pay, run PayFormActivity from the captured intent while the flow
     * is paused, then hand its result code and intent to the flow and resume it. The outcome
     * depends on what PayFormActivity was told to answer beforehand.
     */
    private void pay() throws Exception {
        PaymentFragment payment = shown(PaymentFragment.CLASS_NAME);
        // The pay button is pressed only after payment.document has been set.
        until(() -> payment.document != null);
        payment.actionView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(flow.get()).getNextStartedActivityForResult();
        flow.pause();
        Activity form = Robolectric.buildActivity(PayFormActivity.class, request.intent).setup().get();
        shadowOf(flow.get()).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        flow.resume();
    }

    @Test
    public void partnerCardGoesFromTheScanToTheResult() throws Exception {
        flow = scanned("8970199000000000023", OrderCodeFragment.CLASS_NAME);
        // The id is taken right after the scan so its server state can be checked at the end.
        int id = server.lastActivationId(false);
        OrderCodeFragment order = shown(OrderCodeFragment.CLASS_NAME);
        ((EditText) view(order.getView(), "order_code_edit_view")).setText("4815");
        // the confirmed order still asks for the phone: the SMS code comes before the tariff
        StepSmsCodeFragment sms = shown(StepSmsCodeFragment.TAG);
        sms.codeEditView.setText(server.lastSmsCode("79005550202"));

        StepTariffFragment tariff = shown(StepTariffFragment.TAG);
        tariff.regionView.performClick();
        pick(flow, regions -> row(view(regions.getWindow().getDecorView(), "choose_region_list_view"), "Новоозёрск").performClick());
        flow.pause().resume();
        tariff.tariffView.performClick();
        pick(flow, tariffs -> {
            ((ItemTariffView) row(view(tariffs.getWindow().getDecorView(), "tariff_list_view"), "Lake")).moreView.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            view(tariffs.getWindow().getDecorView(), "tariff_detail_choice_action_view").performClick();
        });
        flow.pause().resume();
        // Waits for the tariff step to be resumed again before its button is pressed.
        shown(StepTariffFragment.TAG);
        tariff.tariffButton.performClick();

        StepUserAgreementFragment agreement = shown(StepUserAgreementFragment.TAG);
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        AlivenessPhotoFragment liveness = shown(AlivenessPhotoFragment.TAG);
        // Four frames, one for each openness value 0.9, 0.1, 0.9 and 0.9; each value is scripted
        // before its frame is queued, and the looper is idled so that frame is handled before the
        // next value.
        for (float open : new float[]{0.9f, 0.1f, 0.9f, 0.9f}) {
            c.e.b.p.b.f.c_2.script(open);
            // The buffer is 4 * 4 * 3 / 2 = 24 bytes, one and a half bytes per pixel of the 4 by 4
            // FrameSize.
            liveness.cameraController.setPending(new byte[4 * 4 * 3 / 2], new FrameSize(4, 4, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        ScanDocumentDescriptionFragment description = shown(ScanDocumentDescriptionFragment.TAG);
        // Registers a component for the bank package so the package manager can resolve it; the
        // test then waits for the sign button to become visible.
        shadowOf(flow.get().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("ru.sberbankmobile", SberbankLoginActivity.class.getName()));
        until(() -> description.signButton.getVisibility() == View.VISIBLE);
        // Arms the bank login with a one-time code before the sign click starts it.
        SberbankLoginActivity.answerCodeOnceForTest("auth-777");
        description.signButton.performClick();
        ShadowActivity.IntentForResult bankRequest = shadowOf(flow.get()).getNextStartedActivityForResult();
        flow.pause();
        Activity bank = Robolectric.buildActivity(SberbankLoginActivity.class, bankRequest.intent).setup().get();
        // the platform hands a fragment's result to that fragment (Robolectric's receiveResult only reaches the activity)
        description.onActivityResult(bankRequest.requestCode, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        flow.resume();

        // the bank's profile holds the document and the address: the contract follows
        ContractFragment contract = shown(ContractFragment.TAG);
        // performClick does nothing while no listener is set, so the test waits until the
        // contract's next button has one.
        until(() -> contract.nextView.hasOnClickListeners());
        contract.nextView.performClick();
        ComplianceFragment compliance = shown(ComplianceFragment.TAG);
        compliance.getView().findViewById(R.id.compliance_next_view).performClick();
        SignatureFragment signature = shown(SignatureFragment.CLASS_NAME);
        // A down, a move and an up at 0, 10 and 20 ms draw one stroke from (10,10) through (60,40)
        // to (90,20) on the pad before Ready is pressed.
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
        signature.readyView.performClick();

        pay();
        // With no paid answer armed, the first attempt ends in an ErrorDialog and the activation
        // stays waiting for payment.
        BaseDialog unpaid = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(unpaid instanceof ErrorDialog);
        unpaid.closeButton.performClick();
        assertEquals(ApiServer.SIM_WAITING_PAYMENT, server.activationState(id));
        // Arms a single paid answer, so the second attempt completes the activation and leads to
        // the accept step.
        PayFormActivity.answerPaidOnceForTest(40213L, "card-1");
        pay();
        ((BaseDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        shown(StepRegistrationAcceptFragment.TAG);
        assertEquals(ApiServer.SIM_COMPLETE, server.activationState(id));
    }
}
