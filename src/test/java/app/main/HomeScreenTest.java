/*
 * Robolectric tests of the home screen against the server from ServerTestBase. Each test builds
 * MainActivity, takes its MainFragment, then polls with until until the server has recorded a new
 * session and the fragment shows the expected buttons. The tests check four things: a session is
 * opened and gets the push token; stored flow ids turn the SIM and service buttons into continue
 * buttons; each button starts the matching activity; and an unreachable api.url brings up the
 * network ErrorDialog, whose button sends the request again. The server's last session id is read
 * before each launch, so sessions left by earlier tests cannot satisfy the waits.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static app.AppTestRunner.until;

import android.content.Context;
import android.view.View;

import app.ServerTestBase;
import app.main.fragment.MainFragment;
import app.ui.dialog.ErrorDialog;
import c.e.a.c.z.q;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import app.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class HomeScreenTest extends ServerTestBase {
    /**
     * Runs the controller through setup() before the fragment lookup and returns the result of
     * a(MainFragment.TAG) cast to MainFragment. Tests keep the controller so they can pause,
     * resume or read started activities later.
     */
    private static MainFragment start(ActivityController<MainActivity> controller) {
        return (MainFragment) controller.setup().get().getSupportFragmentManager().a(MainFragment.TAG);
    }

    /** Job 1 and 3: the signed session request (the server checks the sign), the profile saved, then the status. */
    @Test
    public void startOpensASessionThenShowsTheHomeActions() throws Exception {
        // The last session id is read before the launch because older sessions would otherwise
        // satisfy the wait. Only a larger id proves that this launch opened its own session.
        int before = server.lastSessionId();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainFragment fragment = start(controller);
        until(() -> server.lastSessionId() > before);
        until(() -> !q.a((Context) controller.get()));
        until(fragment::isAppVersionCurrent);
        // The pause-resume cycle comes only after the version wait. The button waits below depend
        // on what the fragment does when it resumes.
        controller.pause().resume();
        until(() -> fragment.registrationSimView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.registrationServiceGroupView.getVisibility());
        // No flow ids are stored in this test, so the continue button stays hidden, unlike in
        // startedFlowsShowContinueButtons.
        assertEquals(View.GONE, fragment.continueSimView.getVisibility());
        // the top-up stays on offer once the status has loaded
        assertEquals(View.VISIBLE, fragment.replenishView.getVisibility());
        // The started intent is read from the activity's shadow, and getNextStartedActivity
        // removes it from the queue as it returns it.
        fragment.replenishView.performClick();
        assertEquals(ReplenishActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        until(() -> fragment.loadingView.getVisibility() == View.GONE);
    }

    /** Job 2: the push token goes to PUT /appsession, and the synced version is kept. */
    @Test
    public void theSessionGetsThePushTokenAndTheVersionIsKept() throws Exception {
        int before = server.lastSessionId();
        MainFragment fragment = start(Robolectric.buildActivity(MainActivity.class));
        // Both conditions are polled together because the token goes in the PUT request, not in
        // the one that opens the session. A new session id alone does not mean the token is stored
        // yet.
        until(() -> server.lastSessionId() > before && server.pushToken(server.lastSessionId()) != null);
        // The token the server stored for the latest session must equal the token held by the
        // local Firebase instance id result.
        assertEquals(((InstanceIdResult) FirebaseInstanceId.getInstance().getInstanceId().b()).getToken(), server.pushToken(server.lastSessionId()));
        until(fragment::isAppVersionCurrent);
    }

    /** Job 3: started flows (stored ids) turn the buttons into "continue" ones that resume them. */
    @Test
    public void startedFlowsShowContinueButtons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The ids "5" and "6" are passed to q.a and q.b with the application context before the
        // activity is built, so the fragment meets them on its first start.
        q.a(app, "5");
        q.b(app, "6");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainFragment fragment = start(controller);
        until(() -> fragment.continueSimView.getVisibility() == View.VISIBLE);
        // The service button keeps its view but switches to the continue label. The SIM button
        // keeps its new label, and a separate continue view appears instead.
        until(() -> fragment.registrationServiceView.getText().toString().equals(app.getString(R.string.main_continue_activation_service)));
        assertEquals(app.getString(R.string.main_new_activation_sim), fragment.registrationSimView.getText().toString());

        // Clicks are checked one at a time because getNextStartedActivity consumes each started
        // intent in order.
        fragment.continueSimView.performClick();
        assertEquals(ActivationActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The click goes to the whole service group, not its text view, and must still open
        // ActivationServiceActivity.
        fragment.registrationServiceGroupView.performClick();
        assertEquals(ActivationServiceActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 1 without a network: the connection-error dialog, whose repeat button sends the session request again. */
    @Test
    public void withoutANetworkTheSessionRequestIsRepeatedOnDemand() throws Exception {
        // A host under .invalid never resolves, so the session request fails with a network error.
        // The property is set before the activity is set up so that its first request already goes
        // there.
        System.setProperty("api.url", "http://no-such-host.invalid");
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
            ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.error_network), dialog.messageView.getText().toString());
            // Resetting the shadow dialog record clears the latest dialog. The wait below can then
            // pass only on a new ErrorDialog raised by the repeated request.
            ShadowDialog.reset();
            dialog.closeButton.performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        } finally {
            // Restoring server.apiUrl in finally keeps later tests pointed at the test server even
            // when an assertion above throws.
            System.setProperty("api.url", server.apiUrl);
        }
    }
}
