/*
 * Tests card reading over NFC with Robolectric. The Card shadow replaces IsoDep and answers the
 * reader's APDUs. The tests open AsdkNfcScanActivity as a payment form would and send it a mock
 * tag through the adapter's dispatch PendingIntent. Card keeps static state, a command log and an
 * optional replacement responder, which the @Before method clears so each test sees only its own
 * commands. One test calls TagReader directly to check its fallback order, its retries on status
 * words and its record parsing. The others check the scan screen's result, its errors and its
 * handling of NFC turned off.
 */
package app.nfc;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.AppTestRunner;
import app.sdk.CardData;
import ru.tinkoff.acquiring.sdk.nfc.AsdkNfcScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@Config(shadows = NfcCardReadTest.Card.class)
public class NfcCardReadTest {

    /** A contactless bank card behind IsoDep: answers the EMV APDUs the reader sends. */
    @Implements(IsoDep.class)
    public static class Card extends ShadowIsoDep {
        /**
         * Every command is logged as upper-case hex in the order it arrives, so tests can assert
         * which command was sent first.
         */
        static final List<String> commands = new ArrayList<>();
        static String track2 = "5555555555554444D27122010000000000000F";
        /** Another card for a test: answers a command (hex) with a reply (hex), null for the usual card. */
        static java.util.function.Function<String, String> other;

        @Implementation
        protected byte[] transceive(byte[] apdu) {
            String command = HexUtil.toHex(apdu);
            commands.add(command);
            // When a test sets other, it answers every command, even the directory select; the
            // scripted replies below apply only to the usual card.
            if (other != null) {
                return HexUtil.fromHex(other.apply(command));
            }
            String aid = "A0000000041010";
            if (command.equals("00A404000E325041592E5359532E444446303100")) {   // SELECT the PPSE directory
                return ok(tlv("6F", tlv("84", "325041592E5359532E4444463031")
                        + tlv("A5", tlv("BF0C", tlv("61", tlv("4F", aid))))));
            } else if (command.equals("00A4040007" + aid + "00")) {            // SELECT the application
                return ok(tlv("6F", tlv("84", aid) + tlv("A5", "")));
            } else if (command.equals("80A8000002830000")) {              // GET PROCESSING OPTIONS, no PDOL
                return ok(tlv("77", tlv("82", "0000") + tlv("94", "08010100")));
            } else if (command.equals("00B2010C00")) {                         // READ RECORD 1 of SFI 1
                return ok(tlv("70", tlv("57", track2)));
            }
            // Any other command gets the bare status word 6A82 with no data.
            return HexUtil.fromHex("6A82");
        }

        /**
         * Builds a TLV in hex with a one-byte length, which is half the value's hex character
         * count written as two hex digits. Example: tlv("84", "0000") gives "84020000".
         */
        static String tlv(String tag, String value) {
            return tag + String.format("%02X", value.length() / 2) + value;
        }

        /**
         * Appends the status word 9000 to the data before converting it to bytes.
         */
        static byte[] ok(String data) {
            return HexUtil.fromHex(data + "9000");
        }
    }

    /** Opens the card scan screen as the payment form does: by its class (declared in the manifest), for a result. */
    private static ActivityController<AsdkNfcScanActivity> scanFromPaymentForm() {
        // With checkActivities(true), Robolectric fails a start whose activity is not declared in
        // the manifest. The helper therefore also proves that the scan screen is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        form.startActivityForResult(new Intent(form, AsdkNfcScanActivity.class), 1);
        // The scan activity is built from the exact intent the form started, so it gets the same
        // component and extras.
        return Robolectric.buildActivity(AsdkNfcScanActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup();
    }

    @Before
    public void nfcHardware() {
        // Each test starts with NFC hardware present and the NFC feature declared, and with Card's
        // static log and responder reset.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Card.commands.clear();
        Card.other = null;
    }

    @Test
    public void tagAtTheScanScreenReturnsTheCardNumberAndExpiryToThePaymentForm() throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        AsdkNfcScanActivity scan = scanFromPaymentForm().get();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(scan);
        // With NFC on, the resumed scan screen must have enabled foreground dispatch for itself.
        assertEquals(scan, shadowOf(adapter).getEnabledActivity());

        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // The PendingIntent captured by the shadow adapter is sent with the tag as an extra, as
        // happens when a tag is discovered.
        PendingIntent dispatch = shadowOf(adapter).getIntent();
        dispatch.send(scan, 0, new Intent().putExtra(NfcAdapter.EXTRA_TAG, tag));
        // The result is checked only once the screen finishes, so the test polls for that instead
        // of asserting at once.
        until(scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        CardData card = (CardData) shadowOf(scan).getResultIntent().getSerializableExtra("card_extra");
        assertEquals("5555555555554444", card.cardNumber);
        assertEquals("12/27", card.expireDate);
        // The whole command log is the assert message, so a wrong first command is printed in
        // full.
        assertTrue(Card.commands.toString(), Card.commands.get(0).startsWith("00A404000E325041592E5359532E4444463031"));
    }

    private static Tag isoDepTag() {
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    @Test
    public void readerFallsBackToKnownAppsRetriesOnStatusWordsAndReadsPanAndExpiryRecords() {
        // The scripted card forces each recovery step. The directory select and the first known
        // app fail. The next app's select has to be repeated with the Le value it names.
        // Processing options need a second fetch, and the record to read comes from the fetched
        // AFL.
        Card.other = command -> {
            switch (command) {
                case "00A4040007A000000003101000": return "6C1A";             // wrong Le: repeat with 1A
                case "00A4040007A00000000310101A": return "6F098407A00000000310109000";
                case "80A8000002830000": return "80066106";                    // 6 more bytes to fetch
                case "00C0000006": return "0000100101009000";                   // AIP 0000, AFL: SFI 2 record 1
                // The READ RECORD P2 of 14 comes from SFI 2 shifted left three bits plus 4 (16 + 4
                // = 0x14), just as SFI 1 gives 0C for the usual card. The record carries the tags
                // 5A and 5F24 that the number and expiry are asserted from.
                case "00B2011400": return "70105A08378282246310005F5F24032712319000";
                default: return "6A82";
            }
        };
        // TagReader runs synchronously here with a CardReadOperation, without the scan screen, and
        // returns its result in a Bundle under card_number and expire_date.
        Bundle card = new TagReader().execute(isoDepTag(), new NfcHandlerCallback.CardReadOperation());
        assertEquals("378282246310005", card.getString("card_number"));
        assertEquals("12/27", card.getString("expire_date"));
        // The reader must start with the directory select and, once that fails, try A0000006581010
        // before any other known application.
        assertEquals("00A404000E325041592E5359532E444446303100", Card.commands.get(0));
        assertEquals("00A4040007A000000658101000", Card.commands.get(1));
    }

    @Test
    public void unreadableCardOrTagWithoutIsoDepShowsTheErrorWithoutAResult() throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        AsdkNfcScanActivity scan = scanFromPaymentForm().get();
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(scan)).getIntent();
        // With every command refused, no card number is found; the screen must show a toast and
        // stay open without a result.
        Card.other = command -> "6A82";
        dispatch.send(scan, 0, new Intent().putExtra(NfcAdapter.EXTRA_TAG, isoDepTag()));
        until(() -> "no card number found on the card".equals(ShadowToast.getTextOfLatestToast()));
        // A tag listing only NFC_A has no IsoDep and must produce the unsupported-tag toast.
        Tag nfcA = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0L);
        dispatch.send(scan, 0, new Intent().putExtra(NfcAdapter.EXTRA_TAG, nfcA));
        until(() -> "tag not supported".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!scan.isFinishing());
    }

    @Test
    public void nfcTurnedOffAsksToTurnItOnAndCancelClosesWithoutACardPauseStopsTheDispatch() throws Exception {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // With NFC off, starting the scan screen shows an AlertDialog titled with
        // acq_nfc_is_disable.
        shadowOf(adapter).setEnabled(false);
        AsdkNfcScanActivity off = scanFromPaymentForm().get();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(off.getString(tele2.id.abonent.R.string.acq_nfc_is_disable), shadowOf(dialog).getTitle().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any queued main-thread work before the test checks that the
        // screen is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(off.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(off).getResultCode());

        shadowOf(adapter).setEnabled(true);
        ActivityController<AsdkNfcScanActivity> on = scanFromPaymentForm();
        // Pausing must turn off foreground dispatch for this screen, which the shadow adapter
        // records as the disabled activity.
        on.pause();
        assertEquals(on.get(), shadowOf(adapter).getDisabledActivity());
    }
}
