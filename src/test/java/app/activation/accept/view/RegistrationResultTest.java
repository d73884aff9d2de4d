/*
 * Robolectric tests of the screen that ends a SIM activation. result() prepares a local ApiServer
 * so the activation is already complete: a tariff is chosen, a bank authorization code is posted
 * and the signature is uploaded. It then starts the activation activity and waits until the accept
 * fragment has finished loading. The first test drives the top-up button, the review dialog and
 * the close action. The second presets the stored review flag and checks that no dialog appears.
 * The server field is shared with the @After method, which shuts the server down after each test.
 */
package app.activation.accept.view;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.ui.dialog.ReviewDialog;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class RegistrationResultTest {
    /**
     * Assigned only inside result(), which every test calls; stopServer passes it to
     * SimSteps.finish after each test.
     */
    private ApiServer server;
    private ActivationActivity activity;

    @After
    public void stopServer() {
        // Runs after every test, including failed ones, so the server started by result() does not
        // outlive its test.
        SimSteps.finish(server);
    }

    /** A free tariff signed: the activation is complete and the flow opens on the result screen. */
    private StepRegistrationAcceptFragment result() throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 11);
        SimSteps.call(server, "POST", "/sber-auth", "authCode=123456");
        SimSteps.upload(server, "/activation-signature", "signature", "contractOptions", "[]");
        // The server state is checked before any UI starts, so a broken setup call fails here
        // rather than later as a screen that never appears.
        assertEquals(ApiServer.SIM_COMPLETE, server.activationState(server.lastActivationId(false)));
        activity = SimSteps.start(SimSteps.activation(server)).get();
        // The fragment can be added a while after the activity starts, so the lookup is polled
        // with until rather than done once.
        until(() -> activity.getSupportFragmentManager().a(StepRegistrationAcceptFragment.TAG) != null);
        StepRegistrationAcceptFragment f = (StepRegistrationAcceptFragment) activity.getSupportFragmentManager().a(StepRegistrationAcceptFragment.TAG);
        // Waiting only for the fragment is not enough: its views are read once the loading
        // indicator has gone, which means the result data has arrived.
        until(() -> f.loadingView != null && f.loadingView.getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void emptyBalanceOffersTheTopUpForTheNewNumberAndAsksForAReview() throws Exception {
        StepRegistrationAcceptFragment f = result();
        // The activation had no payment, so the balance is empty and the top-up entry becomes
        // visible once loading ends.
        until(() -> f.replenishView.getVisibility() == View.VISIBLE);
        // The review dialog is already up when the top-up shows, without any user action.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        f.replenishView.performClick();
        // The click starts the top-up activity for the newly activated number, taken from the
        // EXTRA_PHONE extra.
        Intent topUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplenishActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(SimSteps.PHONE, topUp.getStringExtra("EXTRA_PHONE"));
        // "Later" dismisses the review dialog without leaving the result screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_review_action_later).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The view for the newly activated number ends the flow by finishing the activity.
        f.getView().findViewById(R.id.registration_accept_new_activated_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAskedReviewIsNotAskedAgain() throws Exception {
        // The flag is committed synchronously before result() starts the activity, so the screen
        // finds it already set when it decides whether to ask.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_SESSION_PREFERENCES", 0).edit()
                .putBoolean("APP_SESSION_REVIEW_FLAG_APP", true).commit();
        StepRegistrationAcceptFragment f = result();
        until(() -> f.replenishView.getVisibility() == View.VISIBLE);
        // Idling the main looper runs anything already queued, so a dialog shown late would exist
        // before the assertion that none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
