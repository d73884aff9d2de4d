package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.shadows.ShadowActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.activity.RegionsActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.activity.TariffsActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import apiserver.ApiServer;
import ru.obmetra.idabonent.domain.Globals;
import app.activation.sim.barcode.BarcodeScanFragment;
import android.view.View;
import app.camera.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;

/** Server stand-in, camera and the way into the SIM flow from the home screen, shared by the SIM flow tests. */
public abstract class SimFlowTestBase {
    static ApiServer server;

    /** A server per test: stopping it closes the room sockets of the test's app, so no push reaches the next test. */
    @Before
    public void startServer() {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Globals.firstSubcomponent = null; // a flow left open by an earlier test belongs to its app
    }

    /** Home screen, SIM button: the intent MainFragment builds. */
    static Intent simButtonIntent() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment fragment = (MainFragment) home.get().getSupportFragmentManager().a(MainFragment.TAG);
        until(() -> server.lastSessionId() > 0);
        home.pause().resume();
        until(() -> fragment.registrationSimView.getVisibility() == View.VISIBLE);
        fragment.registrationSimView.performClick();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /** Opens the flow from the home screen with camera and location allowed. */
    static ActivityController<ActivationActivity> openFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<ActivationActivity> flow =
                Robolectric.buildActivity(ActivationActivity.class, simButtonIntent()).setup();
        until(() -> flow.get().isFragmentVisible(BarcodeScanFragment.TAG));
        return flow;
    }

    /** The preview surface appears, then the camera delivers one frame showing the ICCID as a Code 128 barcode. */
    static void showBarcode(ActivityController<ActivationActivity> flow, String iccid) throws Exception {
        BarcodeScanFragment scan = (BarcodeScanFragment) flow.get().getSupportFragmentManager().a(BarcodeScanFragment.TAG);
        scan.cameraView.surfaceCreated(scan.cameraView.surfaceView.getHolder());
        CameraSource source = scan.scanSession;
        int w = source.selectedSize.previewSize.width, h = source.selectedSize.previewSize.height;
        byte[] frame = source.frameBuffers.keySet().iterator().next();
        java.util.Arrays.fill(frame, (byte) 0x80);
        BitMatrix bars = new Code128Writer().encode(iccid, BarcodeFormat.CODE_128, w * 3 / 4, h / 3);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                frame[(y + h / 3) * w + x + w / 8] = (byte) (bars.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(source.camera).invokePreviewCallback(frame);
    }

    static ActivityController<ActivationActivity> scanned(String iccid, String screenTag) throws Exception {
        ActivityController<ActivationActivity> flow = openFlow();
        showBarcode(flow, iccid);
        until(() -> flow.get().isFragmentVisible(screenTag));
        return flow;
    }

    /** A view of the fragment's layout by its id name. */
    static <T extends View> T view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** The row of a list (the RecyclerView holds one row per item) showing the text, once the list has it. */
    static View row(View list, String text) throws Exception {
        View[] found = new View[1];
        until(() -> {
            ViewGroup rows = ((ViewGroup) list).getChildCount() == 0 ? null : (ViewGroup) ((ViewGroup) list).getChildAt(0);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (shows(rows.getChildAt(i), text)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activity the fragment asked for, lets the test act in it, and hands its result back. */
    interface Act {
        void in(Activity picker) throws Exception;
    }

    static void pick(ActivityController<ActivationActivity> flow, Act act) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(flow.get()).getNextStartedActivityForResult();
        Class<? extends Activity> type = asked.intent.getComponent().getClassName().endsWith("RegionsActivity")
                ? RegionsActivity.class : TariffsActivity.class;
        Activity picker = Robolectric.buildActivity(type, asked.intent).setup().get();
        act.in(picker);
        assertTrue(picker.isFinishing());
        shadowOf(flow.get()).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
