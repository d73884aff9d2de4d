/*
 * Dialog button handler that finishes the scanning activity when the user declines to enable NFC.
 */
package app.nfc;

import android.content.DialogInterface;

public class NfcSettingsCancelListener implements DialogInterface.OnClickListener {

    public final NfcScanActivityBase activity;

    public NfcSettingsCancelListener(NfcScanActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
