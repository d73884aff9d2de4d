/*
 * Checks two rules of the home screen directly: the HMAC sign sent with the session request, and
 * how a session status picks the visible actions. Both tests first launch MainActivity and wait
 * for a new session and the SIM button. The activity and fragment are kept in fields so the status
 * helper can feed a hand-built DetailResponse straight into MainStatusCallback, with no server
 * round trip for the status.
 */
package app.main.fragment;

import static org.junit.Assert.assertEquals;
import static app.AppTestRunner.until;

import android.os.Build;
import android.util.Base64;
import android.view.View;

import app.ServerTestBase;
import app.AppTestRunner;
import app.model.ServiceStatus;
import app.model.SessionInfo;
import app.model.network.NetworkTypeInfo;
import app.session.response.BaseResponse;
import app.session.response.DetailResponse;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import tele2.id.abonent.R;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainFragmentRulesTest extends ServerTestBase {
    private MainActivity activity;
    private MainFragment fragment;

    /**
     * Ready means both a session id above the one seen before launch and a visible SIM button, so
     * the status callbacks below act on a loaded screen.
     */
    private void startHome() throws Exception {
        int before = server.lastSessionId();
        activity = Robolectric.setupActivity(MainActivity.class);
        fragment = (MainFragment) activity.getSupportFragmentManager().a(MainFragment.TAG);
        until(() -> server.lastSessionId() > before && fragment.registrationSimView.getVisibility() == View.VISIBLE);
    }

    /** The sign: Base64 (one line) HMAC-SHA256 with app_secret of the request's fields in key order, without itself. */
    @Test
    public void theSessionSignCoversTheKeySortedFields() throws Exception {
        startHome();
        // The expected JSON is written by hand in key order (appVersion, device_networktype,
        // device_os, device_title, lang, partnerID), with no spaces and no sign field. It must
        // match the signed bytes exactly, so any change in the fields, their order or the build
        // values breaks the comparison.
        String sorted = "{\"appVersion\":192,\"device_networktype\":\"" + NetworkTypeInfo.getType(0).getType()
                + "\",\"device_os\":\"Android " + Build.VERSION.RELEASE + "\",\"device_title\":\"" + Build.MODEL
                + "\",\"lang\":\"" + Locale.getDefault().getLanguage() + "\",\"partnerID\":1}";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(activity.getString(R.string.app_secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // NO_WRAP keeps the Base64 output on one line; with the default flags Base64 inserts line
        // breaks.
        String expected = Base64.encodeToString(mac.doFinal(sorted.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals(expected, server.sessionSign(server.lastSessionId()));
    }

    /**
     * Builds the smallest status tree, a ServiceStatus inside a SessionInfo inside a
     * DetailResponse, and hands it to a new MainStatusCallback on the fragment's presenter. The
     * asserts that follow read the views right after this call, without polling.
     */
    private void status(boolean sim, boolean service, int errorCode) {
        ServiceStatus status = new ServiceStatus();
        status.simAvailable = sim;
        status.serviceAvailable = service;
        status.error = new BaseResponse.Error();
        status.error.code = errorCode;
        DetailResponse response = new DetailResponse();
        response.data = new SessionInfo();
        response.data.serviceStatus = status;
        new MainStatusCallback(fragment.presenter, activity).onResult(response);
    }

    /** The status shows or hides the SIM button and the service group; an error code shows the top-up. */
    @Test
    public void theStatusPicksTheActions() throws Exception {
        startHome();
        // Example: sim false, service true and code 0 must hide the SIM button and show the
        // service group.
        status(false, true, 0);
        assertEquals(View.GONE, fragment.registrationSimView.getVisibility());
        assertEquals(View.VISIBLE, fragment.registrationServiceGroupView.getVisibility());
        // Code 5 stands for any nonzero code here and must leave the top-up visible. With the SIM
        // available, the SIM button carries the plain activation label.
        status(true, false, 5);
        assertEquals(View.VISIBLE, fragment.registrationSimView.getVisibility());
        assertEquals(View.GONE, fragment.registrationServiceGroupView.getVisibility());
        assertEquals(View.VISIBLE, fragment.replenishView.getVisibility());
        assertEquals(activity.getString(R.string.main_activation_sim), fragment.registrationSimView.getText().toString());
    }
}
