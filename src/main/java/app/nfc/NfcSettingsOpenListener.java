/*
 * Dialog button handler that opens the system NFC settings; when the user returns, the activity
 * resumes and the helper checks the adapter again.
 */
package app.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class NfcSettingsOpenListener implements DialogInterface.OnClickListener {

    public final NfcScanActivityBase activity;

    public NfcSettingsOpenListener(NfcScanActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 0);
    }
}
