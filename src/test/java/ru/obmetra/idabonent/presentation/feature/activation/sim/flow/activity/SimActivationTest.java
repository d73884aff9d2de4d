/*
 * End-to-end tests of the SIM activation flow under Robolectric. SimFlowTestBase starts a fresh
 * ApiServer per test, adds a back camera and supplies the helpers. openFlow goes from the home
 * screen's SIM button to the scanner, and showBarcode feeds one preview frame carrying an ICCID
 * barcode. Each test scans or resumes, waits with until for the expected fragment, and checks what
 * the server recorded. Permission tests go through allow, which acts as the system permission
 * screen.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.di.activation.ActivationComponentImpl;
import app.session.room.RoomSessionManager;
import ru.obmetra.idabonent.domain.Globals;
import app.activation.SimSteps;
import app.activation.sim.barcode.BarcodeScanFragment;
import app.activation.tariff.StepTariffFragment;
import app.activation.ordercode.view.OrderCodeFragment;
import app.activation.smscode.StepSmsCodeFragment;
import app.ui.dialog.ErrorDialog;
import org.robolectric.shadows.ShadowDialog;
import app.activation.accept.view.StepRegistrationAcceptFragment;
import android.view.View;
import app.model.activation.request.ActivationParams;
import mnp.activation.navigation.MnpFlowRouter;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;

@RunWith(AppTestRunner.class)
public class SimActivationTest extends SimFlowTestBase {

    @Test
    public void scannedIccidStartsAnActivationAndGoesOnToTheTariff() throws Exception {
        ActivityController<ActivationActivity> flow = openFlow();
        showBarcode(flow, "8970199000000000015");
        until(() -> flow.get().isFragmentVisible(StepTariffFragment.TAG));
        // Scanning records the card on the server, so the newest activation is in the SIM_ICCID
        // state.
        assertEquals(ApiServer.SIM_ICCID, server.activationState(server.lastActivationId(false)));
    }

    @Test
    public void rejectedBarcodesShowTheServerMessageAndScanningResumes() throws Exception {
        ActivityController<ActivationActivity> flow = openFlow();
        // 832 not an ICCID, 837 unknown card, 843 card already active
        for (String code : new String[]{"12345678", "8970199000000000064", "8970199000000000056"}) {
            showBarcode(flow, code);
            until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
            ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
            BarcodeScanFragment scan = (BarcodeScanFragment) flow.get().getSupportFragmentManager().a(BarcodeScanFragment.TAG);
            // The dialog's message is added to the failure text. Scanning stays off while the
            // dialog shows and comes back only once it is closed.
            assertTrue(code + ": " + dialog.message, scan.scanningDisabled);
            dialog.closeButton.performClick();
            assertFalse(scan.scanningDisabled);
        }
        // After three rejections, a good card still gets through, so the scanner has recovered.
        showBarcode(flow, "8970199000000000015");
        until(() -> flow.get().isFragmentVisible(StepTariffFragment.TAG));
    }

    @Test
    public void scanRoutesToThePartnerOrderBeforeThePhoneCode() throws Exception {
        ActivityController<ActivationActivity> partner = openFlow();
        showBarcode(partner, "8970199000000000023"); // partner order and phone to confirm
        // The partner order step comes before the phone code when a card needs both.
        until(() -> partner.get().isFragmentVisible(OrderCodeFragment.CLASS_NAME));
        ActivityController<ActivationActivity> phone = openFlow();
        showBarcode(phone, "8970199000000000031"); // phone to confirm only
        until(() -> phone.get().isFragmentVisible(StepSmsCodeFragment.TAG));
    }

    @Test
    public void continueButtonResumesTheActivationAndFollowsTheRoomSocket() throws Exception {
        ActivityController<ActivationActivity> first = openFlow();
        showBarcode(first, "8970199000000000015");
        until(() -> first.get().isFragmentVisible(StepTariffFragment.TAG));
        // Destroying the first flow leaves its activation open on the server for the home screen
        // to resume.
        first.pause().stop().destroy();
        // the room outlives the flow and keeps no state listener of the closed one
        assertNull(((RoomSessionManager) ((ActivationComponentImpl) Globals.component).router.get()).activationStateListener);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().a(MainFragment.TAG);
        // The continue button shows only once the home screen has found the open activation.
        until(() -> main.continueSimView.getVisibility() == View.VISIBLE);
        main.continueSimView.performClick();
        ActivityController<ActivationActivity> flow =
                Robolectric.buildActivity(ActivationActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        until(() -> flow.get().isFragmentVisible(StepTariffFragment.TAG));

        int id = server.lastActivationId(false);
        // A state change pushed by the server over the room socket, not a user action, moves the
        // resumed flow to the accept screen.
        server.setActivationState(id, ApiServer.SIM_COMPLETE, null);
        until(() -> flow.get().isFragmentVisible(StepRegistrationAcceptFragment.TAG));
        // Back on the accept screen ends the flow.
        flow.get().onBackPressed();
        assertTrue(flow.get().isFinishing());
    }

    @Test
    public void simButtonOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With every permission already granted, no request is made and the flow opens straight on
        // the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = simButtonIntent();
        ActivityController<ActivationActivity> flow = Robolectric.buildActivity(ActivationActivity.class, intent).setup();
        until(() -> flow.get().isFragmentVisible(BarcodeScanFragment.TAG));
    }

    @Test
    public void firstUseAsksForTheCameraThenTheLocationAndTheScanSendsWhereTheDeviceIs() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        // A fresh fix time, so the location is recent when the helper reads it.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<ActivationActivity> flow = Robolectric.buildActivity(ActivationActivity.class, simButtonIntent()).setup();
        // The camera is asked for alone and first; the scanner shows only once it is allowed.
        allow(flow, Manifest.permission.CAMERA);
        until(() -> flow.get().isFragmentVisible(BarcodeScanFragment.TAG));
        // Location is asked next, coarse before fine, and allow checks that order against the
        // request.
        allow(flow, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BarcodeScanFragment scan = (BarcodeScanFragment) flow.get().getSupportFragmentManager().a(BarcodeScanFragment.TAG);
        // Scanning before a latitude is known would send no position, so the test waits for it.
        until(() -> scan.locationHelper.latitude != 0);
        showBarcode(flow, SimSteps.ICCID);
        until(() -> flow.get().isFragmentVisible(StepTariffFragment.TAG));
        // A delta of 0 means the server must hold exactly the coordinates set above.
        assertArrayEquals(new double[]{55.75, 37.62}, server.deviceLocation(server.lastActivationId(false)), 0);
    }

    /** The system asks for the permissions and the user allows them: its screen pauses the flow and hands back the answer. */
    private static void allow(ActivityController<ActivationActivity> flow, String... permissions) {
        // The request arrives as an activity started for result, with the platform's permission
        // action and names.
        Intent asked = shadowOf(flow.get()).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertArrayEquals(permissions, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The permission screen covers the flow, so the flow is paused before the answer comes
        // back and resumed after it.
        flow.pause();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(flow.get()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length])); // all PERMISSION_GRANTED
        flow.resume();
    }

    @Test
    public void stepFlagsRouteOnlyOnTheExactValueOneAndBackClosesTheFlowBeyondTheScanner() throws Exception {
        // Each pair is checkPartnerOrder and checkPhone; only 1 counts, so {2, 2} routes like {0,
        // 0} to the tariff.
        int[][] flags = {{1, 1}, {0, 1}, {0, 0}, {2, 2}};
        // Screens line up by index with the flag pairs above.
        String[] screens = {OrderCodeFragment.CLASS_NAME, StepSmsCodeFragment.TAG, StepTariffFragment.TAG, StepTariffFragment.TAG};
        for (int i = 0; i < flags.length; i++) {
            ActivityController<ActivationActivity> flow = Robolectric.buildActivity(ActivationActivity.class).setup();
            ActivationParams params = new ActivationParams();
            params.checkPartnerOrder = flags[i][0];
            params.checkPhone = flags[i][1];
            ((MnpFlowRouter) flow.get().router).routeByStep(params);
            String screen = screens[i];
            until(() -> flow.get().isFragmentVisible(screen));
            // A flow routed straight to a step closes on back, since no scanner sits behind it.
            flow.get().onBackPressed();
            assertTrue(flow.get().isFinishing());
            flow.pause().stop().destroy();
        }
        // Back on the scanner, the first screen of the flow, leaves the activity open.
        ActivityController<ActivationActivity> scanner = openFlow();
        scanner.get().onBackPressed();
        assertFalse(scanner.get().isFinishing());
    }
}
