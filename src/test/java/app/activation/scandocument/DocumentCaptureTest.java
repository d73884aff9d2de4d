/*
 * Robolectric tests of passport capture and the scan result step. reachDocumentCapture prepares an
 * activation, opens the activity at SIM_PASSPORT and routes by the activation's user to the
 * document description. scanned() opens the capture screen and checks that no capture service
 * loaded. It hands the given fields to a RecognitionCallback, waits until the router's scanned
 * data records the pattern, attaches a small photo file and shows the result screen. The tests
 * cover a full passport, too many empty fields, a partly empty but acceptable read, and an
 * underage holder. All data passes between steps through the router's scannedDocumentData.
 */
package app.activation.scandocument;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mitavik.mobile.rtr.IDataCaptureService.DataField;

import java.io.File;
import java.nio.file.Files;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.document.scan.ScanDocumentDescriptionFragment;
import app.activation.scanresult.ScanResultFragment;
import app.activation.document.scan.PhotoDocumentFragment;
import app.passport.dialog.ScanMessageDialog;
import app.ui.dialog.BaseDialog;
import app.model.activation.request.ActivationParams;
import mnp.activation.navigation.MnpFlowRouter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DocumentCaptureTest {
    private ApiServer server;
    /**
     * Set in reachDocumentCapture; its router holds the scanned data the steps share.
     */
    private ActivationActivity activity;

    @Before
    public void reachDocumentCapture() throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 12);
        ActivationParams params = SimSteps.activation(server);
        activity = SimSteps.startAt(server, ApiServer.SIM_PASSPORT); // the liveness screen
        // the liveness result routes a user without a document to the document description
        ((MnpFlowRouter) activity.router).routeByUser(params.activation.user);
        // Routing is asynchronous, so the description fragment is polled for before any test taps
        // it.
        until(() -> fragment(ScanDocumentDescriptionFragment.TAG) != null);
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    private <T> T fragment(String tag) {
        // The cast is unchecked, so a wrong tag or type fails with ClassCastException where the
        // result is assigned.
        @SuppressWarnings("unchecked") T f = (T) activity.getSupportFragmentManager().a(tag);
        return f;
    }

    private static DataField field(String name, String text) {
        return new DataField(name, name, text, null, null);
    }

    /** The capture screen opened from the description; recognition fields handed to its callback; the result screen. */
    private ScanResultFragment scanned(DataField... fields) throws Exception {
        ScanDocumentDescriptionFragment description = fragment(ScanDocumentDescriptionFragment.TAG);
        description.getView().findViewById(R.id.passport_instruction_personal_start_scanning_view).performClick();
        // The capture fragment must be resumed, not just added, before its fields and presenter
        // are used.
        until(() -> fragment(ScanDocumentFragment.TAG) != null && ((ScanDocumentFragment) fragment(ScanDocumentFragment.TAG)).isResumed());
        ScanDocumentFragment scan = fragment(ScanDocumentFragment.TAG);
        // the engine load is tried once scanning stops; the SDK does not load (no native engine here, and its
        // licence file is refused): no capture service, the screen stays
        for (int i = 0; i < 5; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(scan.dataCaptureService);
        // Calls the callback directly with the pattern name and fields, as a successful
        // recognition would.
        new RecognitionCallback(scan, "Passport_RU").onDataCaptured("Passport_RU", fields);
        // The pattern landing on the router shows the callback has stored the fields, so the photo
        // can be added to the same data.
        until(() -> "Passport_RU".equals(scan.presenter.router.scannedDocumentData.pattern));
        // the camera takes no picture here; the photo saveBackPhotoAndFinish would store, then its screen
        File photo = File.createTempFile("front", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result step needs a front photo on the shared data; three bytes give an existing,
        // non-empty file.
        scan.presenter.router.scannedDocumentData.photoOneSideDocument = photo;
        ((MnpFlowRouter) activity.router).switcher.showFragment(new ScanResultFragment(), ScanResultFragment.TAG);
        until(() -> fragment(ScanResultFragment.TAG) != null && ((ScanResultFragment) fragment(ScanResultFragment.TAG)).isResumed());
        // Shown through the router's switcher, so the result screen sits in the same container as
        // the other steps.
        return fragment(ScanResultFragment.TAG);
    }

    private static DataField[] passport(String birth) {
        // Five filled fields: the name, passport series and number, and the given birth date.
        return new DataField[]{field("LastName", "Petrova"), field("FirstName", "Maria"), field("Series", "4501"),
                field("Number", "654321"), field("DateOfBirth", birth)};
    }

    @Test
    public void scannedPassportIsListedAndSentThenTheFlowGoesOn() throws Exception {
        ScanResultFragment result = scanned(passport("03.04.1991"));
        // One row per captured field: five fields, five rows.
        assertEquals(5, result.adapter.getItemCount());
        // After a scan the repeat button is offered, unlike after bank sign-in in the liveness
        // test.
        assertEquals(View.VISIBLE, result.repeatView.getVisibility());
        result.continueView.performClick();
        until(() -> server.activationState(server.lastActivationId(false)) == ApiServer.SIM_PASSPORT);
        // the address step follows (the server asks for the registration page photo)
        until(() -> fragment(PhotoDocumentFragment.TAG) != null && ((PhotoDocumentFragment) fragment(PhotoDocumentFragment.TAG)).isResumed());
    }

    @Test
    public void halfTheFieldsEmptyAsksToScanAgainAndSendsNothing() throws Exception {
        // Two of four fields are empty, exactly half, which counts as too many and triggers a
        // request to scan again.
        ScanResultFragment result = scanned(field("LastName", "Petrova"), field("FirstName", ""),
                field("Series", ""), field("Number", "654321"));
        result.continueView.performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_scanning_empty_data), dialog.messageView.getText().toString());
        // Runs anything queued after the dialog, so a send would have reached the server before
        // the state is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Still SIM_PASSPORT: nothing was sent, and the server recorded no invalid requests
        // either.
        assertEquals(ApiServer.SIM_PASSPORT, server.activationState(server.lastActivationId(false)));
        assertTrue(server.invalidResponses().isEmpty());
    }

    @Test
    public void fewerThanHalfTheFieldsEmptyIsSent() throws Exception {
        // four of nine: the passport's five read, four more not
        ScanResultFragment result = scanned(field("LastName", "Petrova"), field("FirstName", "Maria"),
                field("Series", "4501"), field("Number", "654321"), field("DateOfBirth", "03.04.1991"),
                field("MiddleName", ""), field("PlaceOfBirth", ""), field("DateOfIssue", ""), field("DepartmentCode", ""));
        result.continueView.performClick();
        until(() -> fragment(PhotoDocumentFragment.TAG) != null && ((PhotoDocumentFragment) fragment(PhotoDocumentFragment.TAG)).isResumed());
    }

    @Test
    public void underageHolderIsDeclinedAndTheDialogClosesTheFlow() throws Exception {
        // A 2020 birth date makes the holder underage, so the server declines the activation.
        ScanResultFragment result = scanned(passport("01.01.2020"));
        result.continueView.performClick();
        until(() -> server.activationState(server.lastActivationId(false)) == ApiServer.SIM_DECLINED);
        // the answer's decline reason shows in the scan message dialog (the room's state push may show it again)
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ScanMessageDialog));
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        // The message carries the server's age-based decline reason.
        assertTrue(dialog.messageView.getText().toString().contains("years old"));
        dialog.closeButton.performClick();
        // Closing the decline dialog finishes the whole activation flow.
        assertTrue(activity.isFinishing());
    }
}
