/*
 * Robolectric tests of the registration-address step of a SIM activation. Before each test, a
 * local ApiServer gets an activation with a tariff and an uploaded passport scan. The activity
 * then opens at the SIM_ADDRESS state with empty scanned-document data on the router. shown()
 * waits for a fragment by tag, typed() enters a query and waits for Places predictions, and
 * address() reads back what the server stored. The first test sends a registration-page photo
 * together with a chosen house address. The second picks a street-only prediction, completes it by
 * hand and sends the text alone.
 */
package app.activation.address2;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.document.scan.PhotoDocumentFragment;
import app.activation.photo2.PhotoFragment;
import app.documents.ScannedDocumentData;
import mnp.activation.navigation.MnpFlowRouter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class RegistrationAddressTest {
    /**
     * Started in reachAddressStep and finished in stopServer; address() reads the stored address
     * from it.
     */
    private ApiServer server;
    private ActivationActivity activity;

    @Before
    public void reachAddressStep() throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 12);
        // a scanned passport: the registration page and the address are still to come
        SimSteps.upload(server, "/activation-passport", "document_file", "documenttypeid", "1", "document_data",
                "{\"LastName\":\"Petrova\",\"FirstName\":\"Maria\",\"Series\":\"4501\",\"Number\":\"654321\",\"DateOfBirth\":\"03.04.1991\"}");
        // Starting at SIM_ADDRESS puts the flow on the address step without driving the earlier
        // screens.
        activity = SimSteps.startAt(server, ApiServer.SIM_ADDRESS);
        // the document steps leave their data for the address step
        activity.presenter.router.scannedDocumentData = new ScannedDocumentData();
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    private Fragment shown(String tag) throws InterruptedException {
        // Both conditions are needed: a fragment can be added before it resumes, and the tests
        // click its views straight after this returns.
        until(() -> activity.getSupportFragmentManager().a(tag) != null && activity.getSupportFragmentManager().a(tag).isResumed());
        return activity.getSupportFragmentManager().a(tag);
    }

    private String address() {
        // Returns null until the server has an address for the latest activation, so the tests
        // poll it with until after pressing continue.
        return server.passportAddress(server.lastActivationId(false));
    }

    /** Types into the address field and waits for the Places predictions. */
    private AddressInputFragment typed(String text) throws InterruptedException {
        AddressInputFragment input = (AddressInputFragment) shown(AddressInputFragment.TAG);
        // Setting the text starts the search; the wait below returns once the adapter holds at
        // least one prediction.
        input.addressView.inputView.getInputView().setText(text);
        until(() -> input.addressView.adapter.getItemCount() > 0);
        return input;
    }

    @Test
    public void pagePhotoAndChosenAddressAreSentTogether() throws Exception {
        PhotoDocumentFragment description = (PhotoDocumentFragment) shown(PhotoDocumentFragment.TAG);
        // Starts page scanning from the instruction screen, which leads on to the photo screen.
        description.getView().findViewById(R.id.passport_instruction_registration_start_scanning_view).performClick();
        PhotoFragment photo = (PhotoFragment) shown(PhotoFragment.TAG);
        // the picture the camera would hand over
        photo.setPreviewBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Saving the photo moves on to the address input. The final assertions expect the single
        // stored address to end with "+photo", so the photo is sent together with the address.
        photo.getView().findViewById(R.id.photo_save_button).performClick();
        AddressInputFragment input = typed("Лесной");
        AutocompletePrediction house = null;
        // The prediction is matched by primary text, not by position, so the order of results does
        // not matter; if several match, the last one wins.
        for (Object p : input.addressView.adapter.items) {
            if (((AutocompletePrediction) p).getPrimaryText(null).toString().equals("Лесной проспект, 47")) {
                house = (AutocompletePrediction) p;
            }
        }
        // The listener is built over the input fragment and called directly, the same call a tap
        // on a prediction row leads to.
        new AddressPredictionListener(input).onPlaceSelected(house);
        // The field is filled asynchronously once the place is resolved, so the test waits for the
        // house number to appear before continuing.
        until(() -> input.addressView.getValue().contains("47"));
        input.getView().findViewById(R.id.input_address_continue_view).performClick();
        until(() -> address() != null);
        assertTrue(address().contains("Лесной проспект, 47"));
        assertTrue(address().endsWith("+photo"));
    }

    @Test
    public void streetOnlyPredictionIsContinuedInTheFieldAndTextAloneIsSent() throws Exception {
        // the photo step routes here when the address is taken as text
        ((MnpFlowRouter) activity.router).routeWithFlag(true, null);
        AddressInputFragment input = typed("Садовая");
        // For this query the first prediction is the street itself, which has no house number.
        AutocompletePrediction street = (AutocompletePrediction) input.addressView.adapter.items.get(0);
        assertEquals("Садовая улица", street.getPrimaryText(null).toString());
        new AddressPredictionListener(input).onPlaceSelected(street);
        // A street-only pick leaves the street plus a trailing space in the field so a house
        // number can be typed. Example: "Садовая улица " with "8" appended becomes "Садовая улица
        // 8". No photo was taken, so that text is sent unchanged.
        assertEquals("Садовая улица ", input.addressView.getValue());
        input.addressView.inputView.getInputView().append("8");
        input.getView().findViewById(R.id.input_address_continue_view).performClick();
        until(() -> address() != null);
        assertEquals("Садовая улица 8", address());
    }
}
