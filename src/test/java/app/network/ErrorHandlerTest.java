/*
 * Exercises the app's network error handling and checks the dialog that appears. Some tests script
 * the server's next reply with answerNextOnce, so the session request fails in a chosen way.
 * Others use fail to pass an HTTP error with a JSON body straight into MainLoadingCallback,
 * without touching the server. dialog() waits for any dialog and returns it as a BaseDialog, so
 * tests can check its type, message and button.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.AppTestRunner.until;

import android.content.Intent;
import android.view.View;

import app.ServerTestBase;
import app.AppTestRunner;
import app.main.fragment.MainFragment;
import app.main.fragment.MainLoadingCallback;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.WarningDialog;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import tele2.id.abonent.R;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ErrorHandlerTest extends ServerTestBase {
    /**
     * Waits for a dialog to exist before casting; a dialog that is not a BaseDialog would throw
     * ClassCastException here.
     */
    private static BaseDialog dialog() throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null);
        return (BaseDialog) ShadowDialog.getLatestDialog();
    }

    /** Job 27: a server that wants a newer app gets the update dialog, whose button opens the store page. */
    @Test
    public void aTooOldAppIsSentToTheStore() throws Exception {
        // Only the next POST /appsession gets this 400 reply, and its errorCode 510 must lead to
        // the update dialog.
        server.answerNextOnce("POST /appsession", 400, "{\"status\":\"error\",\"error\":{\"errorCode\":510,\"message\":\"Update the app\"}}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BaseDialog dialog = dialog();
        assertTrue(dialog instanceof WarningDialog);
        assertEquals("Update the app", dialog.messageView.getText().toString());
        assertEquals(activity.getString(R.string.update), dialog.closeButton.getText().toString());
        dialog.closeButton.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The store intent's data must be the market details URI for this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }

    /** Job 27: an answer that is no JSON shows the network error and is reported to /not-valid-response. */
    @Test
    public void anUnreadableAnswerIsReported() throws Exception {
        int reported = server.invalidResponses().size();
        // The HTML body cannot be parsed as JSON. Counting reports beforehand and waiting for a
        // larger count keeps the test independent of reports already made.
        server.answerNextOnce("POST /appsession", 502, "<html>Bad gateway</html>");
        Robolectric.setupActivity(MainActivity.class);
        until(() -> server.invalidResponses().size() > reported);
    }

    /**
     * Builds the error with l.l_2 from the status code, the reason and an i.m0 made from a JSON
     * ResponseBody, then passes it to a new MainLoadingCallback on the fragment's presenter. The
     * dialog checks below expect onError to have acted before it returns.
     */
    private static void fail(MainActivity activity, int http, String body) {
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().a(MainFragment.TAG);
        new MainLoadingCallback(fragment.presenter, activity).onError(new l.l_2(http, "Bad Request",
                new i.m0(ResponseBody.create(MediaType.get("application/json"), body))));
    }

    /** 211 lists the field errors and closes the screen; 22/33/34/137 show nothing outside an activation; others show the message. */
    @Test
    public void errorCodesPickTheirDialogs() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View sim = activity.findViewById(R.id.main_registration_sim_view);
        // The visible SIM button means the start-up session has finished. The reset that follows
        // drops any start-up dialog, so the null check below proves that code 22 raised none.
        until(() -> sim.getVisibility() == View.VISIBLE);
        ShadowDialog.reset();

        fail(activity, 400, "{\"error\":{\"errorCode\":22,\"message\":\"Declined\"}}");
        assertNull(ShadowDialog.getLatestDialog());

        // No reset is needed before this call because code 22 left no dialog behind.
        fail(activity, 400, "{\"error\":{\"errorCode\":1004,\"message\":\"Invoice paid\"}}");
        assertEquals("Invoice paid", dialog().messageView.getText().toString());

        // Code 211 joins the message and each errorData message as "Check:" followed by one "-
        // <message> " line per entry; two entries give exactly the string asserted below.
        fail(activity, 400, "{\"error\":{\"errorCode\":211,\"message\":\"Check\",\"errorData\":[{\"message\":\"phone\"},{\"message\":\"email\"}]}}");
        BaseDialog details = dialog();
        assertTrue(details instanceof ErrorDialog);
        assertEquals("Check:\n- phone \n- email \n", details.messageView.getText().toString());
        // Closing this dialog must also finish the activity.
        details.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
