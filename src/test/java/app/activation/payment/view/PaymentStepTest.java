/*
 * Robolectric tests of the payment step of a SIM activation. reachPayment prepares a signed
 * activation that awaits payment and starts the activity from its parameters. It waits for the
 * payment fragment and its loaded document. payThroughTheForm clicks pay, expects a start for
 * result with code 595 and builds the payment form activity from that intent. It then passes the
 * form's result back through the activity. The first test covers an unpaid answer: an error dialog
 * appears and the flow stays waiting. The second arranges a paid answer and follows confirmation
 * through to the accept screen.
 */
package app.activation.payment.view;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.accept.view.StepRegistrationAcceptFragment;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.MessageDialog;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.tinkoff.acquiring.sdk.PayFormActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PaymentStepTest {
    private ApiServer server;
    private ActivationActivity activity;
    /**
     * Set in reachPayment; its document supplies the invoice id the tests look up on the server.
     */
    private PaymentFragment payment;

    @Before
    public void reachPayment() throws Exception {
        server = ApiServer.start();
        SimSteps.signed(server, 1, 12);
        activity = SimSteps.start(SimSteps.activation(server)).get();
        until(() -> activity.getSupportFragmentManager().a(PaymentFragment.CLASS_NAME) != null);
        payment = (PaymentFragment) activity.getSupportFragmentManager().a(PaymentFragment.CLASS_NAME);
        // The document arrives after the fragment is added; the tests need its invoiceId, so they
        // wait for it.
        until(() -> payment.document != null);
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    /** Clicks pay, runs the payment form stand-in on the request and hands its answer back to the activity. */
    private void payThroughTheForm() {
        payment.actionView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(595, request.requestCode);
        PayFormActivity form = Robolectric.buildActivity(PayFormActivity.class, request.intent).setup().get();
        // The form finishes during setup, so its result code and intent are already set when read
        // below.
        assertTrue(form.isFinishing());
        // The result goes to the activity, not the fragment, matching how the payment result is
        // received.
        shadowOf(activity).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private int state() {
        return server.activationState(server.lastActivationId(false));
    }

    @Test
    public void invoiceIsShownAndAnUnpaidFormShowsItsErrorAndTheFlowWaits() throws Exception {
        assertEquals("Payment for the connection", payment.valueView.getText().toString());
        // The invoice sum of 350 comes from the server for this activation.
        assertTrue(payment.sumValueView.getText().toString().contains("350"));
        payThroughTheForm();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog);
        assertEquals("The payment was not made", dialog.messageView.getText().toString());
        dialog.closeButton.performClick();
        // Closing the error dialog leaves the activity and the payment screen in place for another
        // attempt.
        assertFalse(activity.isFinishing());
        assertTrue(payment.isVisible());
        assertEquals(ApiServer.SIM_WAITING_PAYMENT, state());
        // The invoice is not marked paid, so the failed form changed nothing on the server.
        assertFalse(server.invoiceJson(payment.document.invoiceId).contains("\"paid\":true"));
    }

    @Test
    public void paidFormIsConfirmedFromTheDialogAndTheAcceptScreenFollows() throws Exception {
        // Applies only to the next form launch: that form answers paid with payment id 40213.
        PayFormActivity.answerPaidOnceForTest(40213L, "card-1");
        payThroughTheForm();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The state is still waiting while the dialog is open, so closing it is what sends the
        // confirmation.
        assertEquals(ApiServer.SIM_WAITING_PAYMENT, state());
        dialog.closeButton.performClick();
        until(() -> state() == ApiServer.SIM_COMPLETE);
        // The numeric payment id given to the form arrives on the invoice as the string "40213".
        assertTrue(server.invoiceJson(payment.document.invoiceId).contains("\"paymentIdent\":\"40213\""));
        until(() -> activity.getSupportFragmentManager().a(StepRegistrationAcceptFragment.TAG) != null);
        StepRegistrationAcceptFragment accept = (StepRegistrationAcceptFragment) activity.getSupportFragmentManager().a(StepRegistrationAcceptFragment.TAG);
        // a paid number needs no top-up
        until(() -> accept.replenishView != null && accept.replenishView.getVisibility() == android.view.View.GONE);
    }
}
