/*
 * Robolectric tests of the liveness (blink) check. reachLiveness prepares a local ApiServer,
 * optionally posts a bank authorization code, opens the activity at SIM_PASSPORT and waits for the
 * liveness fragment. frame() scripts an eye-open value, pushes one tiny camera frame into the
 * fragment's camera controller and idles the main looper. As the second test shows, the controller
 * state names what the screen waits for next. blink() drives a full open–closed–open sequence. The
 * tests check where a signed-in user lands and how single frames move the state.
 */
package app.activation.aliveness.view;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.scanresult.ScanResultFragment;
import app.barcode.detect.FaceLivenessDetector.LivenessState;
import app.barcode.detect.FrameSize;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LivenessTest {
    private ApiServer server;
    private ActivationActivity activity;
    /**
     * Set by reachLiveness, which every test calls first; frame() and the assertions read its
     * controller and hint views.
     */
    private AlivenessPhotoFragment liveness;

    /** The liveness screen, as the flow shows it for the activation's state. */
    private void reachLiveness(boolean bankSignIn) throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 12);
        if (bankSignIn) {
            SimSteps.call(server, "POST", "/sber-auth", "authCode=123456");
        }
        activity = SimSteps.startAt(server, ApiServer.SIM_PASSPORT);
        liveness = (AlivenessPhotoFragment) activity.getSupportFragmentManager().a(AlivenessPhotoFragment.TAG);
        until(() -> liveness.isResumed());
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    /** One camera frame through the screen's detector; the face stand-in reads the scripted eye-open value. */
    private void frame(float eyesOpen) throws InterruptedException {
        c.e.b.p.b.f.c_2.script(eyesOpen);
        // The buffer is 4 × 4 × 3 / 2 = 24 bytes, the size of a 4:2:0 frame of 4 by 4 pixels; its
        // content is irrelevant because the eye value comes from the script.
        liveness.cameraController.setPending(new byte[4 * 4 * 3 / 2], new FrameSize(4, 4, 0));
        // Runs whatever the frame queued on the main looper, so the state and hint can be asserted
        // right after each frame.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void blink() throws InterruptedException {
        frame(0.9f);
        // With eyes open, the hint asks for the detection stage.
        assertEquals(activity.getString(R.string.aliveness_stage_detect), liveness.hintView.warningView.getText().toString());
        frame(0.1f);
        // A closed-eye frame advances the state to AGAIN_OPEN, and the two open frames after it
        // complete the blink.
        assertEquals(LivenessState.AGAIN_OPEN, liveness.cameraController.state);
        frame(0.9f);
        frame(0.9f);
    }

    @Test
    public void userWithADocumentGoesToTheScanResultWithoutRepeat() throws Exception {
        // The bank sign-in gives the activation a document, which decides where the flow goes
        // after the blink.
        reachLiveness(true);
        blink();
        until(() -> activity.getSupportFragmentManager().a(ScanResultFragment.TAG) != null
                && activity.getSupportFragmentManager().a(ScanResultFragment.TAG).isResumed());
        ScanResultFragment result = (ScanResultFragment) activity.getSupportFragmentManager().a(ScanResultFragment.TAG);
        // Five rows come from the bank data, and there is nothing to scan again, so the repeat
        // button stays hidden.
        assertEquals(5, result.adapter.getItemCount());
        assertEquals(View.GONE, result.repeatView.getVisibility());
    }

    @Test
    public void eyesMustCloseAndOpenAgainAndFramesWithoutAFaceChangeNothing() throws Exception {
        reachLiveness(false);
        // Eyes nearly closed at the start leave the state at OPEN: the eyes must be seen open
        // first.
        frame(0.2f);
        assertEquals(LivenessState.OPEN, liveness.cameraController.state);
        // NaN stands for a frame without a face; per the test name it changes nothing.
        frame(Float.NaN);
        // 0.45 still counts as not open and 0.8 does, so the open threshold lies above 0.45 and at
        // most 0.8.
        frame(0.45f);
        assertEquals(LivenessState.OPEN, liveness.cameraController.state);
        frame(0.8f);
        assertEquals(LivenessState.CLOSE, liveness.cameraController.state);
        // A second open frame does not advance past CLOSE; only a closed-eye frame does.
        frame(0.8f);
        assertEquals(LivenessState.CLOSE, liveness.cameraController.state);
        // the hint shows the state each frame finds: closing the eyes shows its picture
        assertEquals(View.VISIBLE, liveness.hintView.imageView.getVisibility());
        // No blink was completed, so nothing was sent and the server state is still SIM_PASSPORT.
        assertTrue(server.activationState(server.lastActivationId(false)) == ApiServer.SIM_PASSPORT);
    }
}
