// Stand-in for the Tinkoff acquiring SDK's NFC card scan screen ru.tinkoff.acquiring.sdk.nfc.AsdkNfcScanActivity, which
// the payment form starts for a result. It is a subclass of the project's app.nfc.NfcScanActivityBase (which casts
// itself to this class): the base reads the card and returns it in "card_extra"; this class only shows a read error
// (the exception's message in a toast) and stays open for the next card. No layout of its own.
package ru.tinkoff.acquiring.sdk.nfc;

import android.widget.Toast;

public class AsdkNfcScanActivity extends app.nfc.NfcScanActivityBase {
    @Override
    public void onError(Exception exception) {
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
