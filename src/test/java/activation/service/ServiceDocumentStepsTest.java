/*
 * Drives the service activation flow under Robolectric through the document scan result, the
 * registration page photo and the address, and checks what the fake ApiServer records. Each test
 * starts from the activation that reachAgreement opens, and its id is kept for the server queries.
 * The scanned helper moves the server to SRV_PHOTO and walks through both scan screens. It then
 * feeds the recognized fields straight into the capture callback and opens the result screen with
 * a three-byte photo file. The tests check that empty fields block sending, and that a full
 * passport moves the server first to SRV_PASSPORT, then to SRV_ADDRESS.
 */
package activation.service;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.mitavik.mobile.rtr.IDataCaptureService.DataField;

import java.io.File;
import java.nio.file.Files;

import activation.document.result.ScanResultFragment;
import activation.document.scan.ScanDataCaptureCallback;
import activation.service.navigation.ActivationFlowPresenter;
import app.activation.address.AddressAutocompleteListener;
import app.activation.address.AddressFragment;
import app.activation.photo.PhotoFragment;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.document.DescriptionPhotoDocumentFragment;
import app.activation.document.ScanDocumentFragment;
import tele2.id.abonent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Service side of the document capture and registration page steps (the liveness photo: ServiceStepsTest's walk). */
@RunWith(AppTestRunner.class)
public class ServiceDocumentStepsTest extends ServiceFlowTestBase {
    /**
     * Activation id read from the server after setup; every state check and the address query use
     * it.
     */
    private int id;

    /**
     * True only when a fragment with that tag exists and is resumed, so until waits for the screen
     * to be shown, not just added.
     */
    private boolean onTop(String tag) {
        androidx.fragment.app.Fragment f = fragment(tag);
        return f != null && f.isResumed();
    }

    /** Contact data, SMS code and a home tariff: the flow stands at the agreement. */
    @Before
    public void reachAgreement() throws Exception {
        flowController = openAtAgreement();
        flow = flowController.get();
        id = server.lastActivationId(true);
    }

    /**
     * The name fills both of the first two DataField arguments; an empty text counts as an
     * unfilled field in the first test.
     */
    private static DataField field(String name, String text) {
        return new DataField(name, name, text, null, null);
    }

    /** Liveness passed: the description, the capture screen (its SDK refuses the licence), fields handed to its callback. */
    private ScanResultFragment scanned(DataField... fields) throws Exception {
        // SRV_PHOTO marks liveness as passed, and the flow then brings up the document description
        // screen.
        server.setActivationState(id, ApiServer.SRV_PHOTO, null);
        until(() -> onTop(ScanDocumentFragment.TAG));
        ((ScanDocumentFragment) fragment(ScanDocumentFragment.TAG)).getView()
                .findViewById(R.id.passport_instruction_personal_start_scanning_view).performClick();
        until(() -> onTop(activation.document.scan.ScanDocumentFragment.TAG));
        activation.document.scan.ScanDocumentFragment scan = fragment(activation.document.scan.ScanDocumentFragment.TAG);
        // Five rounds of idling the main looper, with short sleeps between them, let work the scan
        // screen posted on start run before the check below.
        for (int i = 0; i < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // No recognition service is bound, so the fields are handed in through the same callback
        // the capture would call, under the Passport_RU profile.
        assertNull(scan.recognitionService);
        new ScanDataCaptureCallback(scan, "Passport_RU").onDataCaptured("Passport_RU", fields);
        until(() -> scan.presenter.scanState.scannedDocumentData.fieldsDocument != null);
        // the camera takes no picture here; the photo the capture would store, then the result screen it opens
        File photo = File.createTempFile("front", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result screen needs a front-side photo file; these tests never look at its content.
        scan.presenter.scanState.scannedDocumentData.photoOneSideDocument = photo;
        ((ActivationFlowPresenter) flow.router).router.replaceScreen(new ScanResultFragment(), ScanResultFragment.TAG);
        until(() -> onTop(ScanResultFragment.TAG));
        return fragment(ScanResultFragment.TAG);
    }


    @Test
    public void halfTheFieldsEmptyAsksToScanAgainAndSendsNothing() throws Exception {
        // Two of the four fields are empty, which is the half that must block sending.
        ScanResultFragment result = scanned(field("LastName", "Petrova"), field("FirstName", ""),
                field("Series", ""), field("Number", "654321"));
        result.continueView.performClick();
        app.ui.dialog.BaseDialog dialog = (app.ui.dialog.BaseDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(flow.getString(R.string.error_scanning_empty_data), dialog.messageView.getText().toString());
        // Idling first lets any queued request run, so an unchanged SRV_PHOTO shows that nothing
        // was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ApiServer.SRV_PHOTO, server.activationState(id));
    }

    @Test
    public void scannedPassportIsSentThenThePagePhotoIsKeptAndTheChosenAddressIsSent() throws Exception {
        ScanResultFragment result = scanned(field("LastName", "Petrova"), field("FirstName", "Maria"),
                field("Series", "4501"), field("Number", "654321"), field("DateOfBirth", "03.04.1991"));
        // Five distinct field names give five result rows.
        assertEquals(5, result.resultAdapter.getItemCount());
        result.continueView.performClick();
        until(() -> server.activationState(id) == ApiServer.SRV_PASSPORT);
        until(() -> onTop(DescriptionPhotoDocumentFragment.TAG));
        ((DescriptionPhotoDocumentFragment) fragment(DescriptionPhotoDocumentFragment.TAG)).getView()
                .findViewById(R.id.passport_instruction_registration_start_scanning_view).performClick();
        until(() -> onTop(PhotoFragment.TAG));
        PhotoFragment photo = fragment(PhotoFragment.TAG);
        // the picture the camera would hand over
        photo.showPhoto(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        photo.getView().findViewById(R.id.photo_save_button).performClick();
        until(() -> onTop(AddressFragment.TAG));
        AddressFragment input = fragment(AddressFragment.TAG);
        input.addressView.inputView.getInputView().setText("Лесной");
        until(() -> input.addressView.adapter.getItemCount() > 0);
        // The last prediction with that primary text is kept; if none matches, onPlaceSelected
        // receives null.
        AutocompletePrediction house = null;
        for (Object p : input.addressView.adapter.items) {
            if (((AutocompletePrediction) p).getPrimaryText(null).toString().equals("Лесной проспект, 47")) {
                house = (AutocompletePrediction) p;
            }
        }
        new AddressAutocompleteListener(input).onPlaceSelected(house);
        // Waits until the selection reaches the field's value before continuing.
        until(() -> input.addressView.getValue().contains("47"));
        input.getView().findViewById(R.id.input_address_continue_view).performClick();
        until(() -> server.activationState(id) == ApiServer.SRV_ADDRESS);
        // the address is taken as text: the page photo stays on the device and the chosen address alone goes
        assertEquals("Лесной проспект, 47, Новоозёрск, Россия", server.passportAddress(id));
    }
}
