/*
 * Robolectric tests of bank sign-in from the document description screen. reachDescription
 * prepares an activation with a tariff, opens the activity at SIM_PASSPORT and routes by the
 * activation's user to the description fragment. It then registers the bank app's login activity
 * with the package manager so the sign-in button is offered. signIn taps the button and finds the
 * start for result with request code 519. It runs that login activity and hands its result to the
 * fragment. signedIn checks whether the server stored an authorization token. The test checks that
 * a cancelled sign-in sends nothing and the screen stays.
 */
package app.activation.document.scan;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.model.activation.request.ActivationParams;
import mnp.activation.navigation.MnpFlowRouter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.sberbank.mobile.external.SberbankLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class BankSignInTest {
    private ApiServer server;
    private ActivationActivity activity;
    /**
     * Looked up once in reachDescription; signIn and the test use this instance.
     */
    private ScanDocumentDescriptionFragment description;

    @Before
    public void reachDescription() throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 12);
        ActivationParams params = SimSteps.activation(server);
        activity = SimSteps.startAt(server, ApiServer.SIM_PASSPORT);
        ((MnpFlowRouter) activity.router).routeByUser(params.activation.user);
        // The route is applied asynchronously, so the fragment is polled for.
        until(() -> activity.getSupportFragmentManager().a(ScanDocumentDescriptionFragment.TAG) != null);
        description = (ScanDocumentDescriptionFragment) activity.getSupportFragmentManager().a(ScanDocumentDescriptionFragment.TAG);
        // the bank app is installed
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("ru.sberbankmobile", SberbankLoginActivity.class.getName()));
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    /** The server took a bank authorization code for the activation. */
    private boolean signedIn() {
        // The activation JSON gains an "authToken" key only when a bank code reached the server,
        // so its absence means nothing was sent.
        return server.activationJson(server.lastActivationId(false)).contains("\"authToken\"");
    }

    /** Taps the bank button and hands the sign-in screen's answer back. */
    private void signIn() throws InterruptedException {
        // The button may become visible before its listener is set; a click then would do nothing,
        // so both conditions are awaited.
        until(() -> description.signButton.getVisibility() == View.VISIBLE && description.signButton.hasOnClickListeners());
        description.signButton.performClick();
        ShadowActivity.IntentForResult request;
        // If no start carries 519, the loop ends on null and the test fails on the next line.
        do { // past other starts for a result, to the bank sign-in (519)
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request != null && request.requestCode != 519);
        assertEquals("ru.sberbankmobile", request.intent.getComponent().getPackageName());
        // setup runs the login activity's lifecycle so its result code and intent are set before
        // they are read.
        Activity bank = Robolectric.buildActivity(SberbankLoginActivity.class, request.intent).setup().get();
        // the platform hands a fragment's result to that fragment (Robolectric's receiveResult only reaches the activity)
        description.onActivityResult(request.requestCode, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
    }

    @Test
    public void cancelledSignInSendsNothing() throws Exception {
        signIn();
        // A cancel gives no condition to wait for, so the looper is pumped ten times with 50 ms
        // pauses, about half a second, to let any late send happen before asserting none did.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(signedIn());
        // The tag still maps to the same fragment class, so the flow stayed on the description
        // step.
        assertEquals(ScanDocumentDescriptionFragment.class, activity.getSupportFragmentManager().a(ScanDocumentDescriptionFragment.TAG).getClass());
    }
}
