/*
 * Base activity for NFC card scanning: it creates an NfcForegroundHelper bound to itself and acts
 * as that helper's reader callback and error listener. A result bundle becomes a CardData returned
 * to the caller. A disabled adapter prompts the user to open the NFC settings or to cancel.
 */
package app.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.CardData;
import app.sdk.SdkStrings;

import ru.tinkoff.acquiring.sdk.nfc.AsdkNfcScanActivity;

public abstract class NfcScanActivityBase extends Activity implements NfcTagReader.ReaderCallback, NfcTagReader.ErrorListener {
    public NfcForegroundHelper nfcHelper;

    @Override
    public void onResult(Bundle bundle) {
        String cardDigits = bundle.getString("card_number");
        String expireDate = bundle.getString("expire_date");

        // This is a precondition: the concrete subclass must be AsdkNfcScanActivity, or this cast
        // throws ClassCastException.
        AsdkNfcScanActivity nfcActivity = (AsdkNfcScanActivity) this;
        CardData card = new CardData(cardDigits, expireDate, "");

        nfcActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("card_extra", card));
        nfcActivity.finish();
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        new AlertDialog.Builder(this)
                .setTitle(((AsdkNfcScanActivity) this).getString(SdkStrings.acq_nfc_is_disable))
                .setMessage(((AsdkNfcScanActivity) this).getString(SdkStrings.acq_nfc_need_enable))
                .setPositiveButton(android.R.string.ok, new NfcSettingsOpenListener(this))
                .setNegativeButton(android.R.string.cancel, new NfcSettingsCancelListener(this))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the helper in onCreate registers its lifecycle callbacks before this activity's
        // first onResume.
        nfcHelper = new NfcForegroundHelper(this, this);
        nfcHelper.errorListener = this;
    }
}
