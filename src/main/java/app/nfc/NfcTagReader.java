package app.nfc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;

/**
 * State of NFC card reading for one screen. Foreground dispatch delivers each discovered tag as a
 * broadcast to tagReceiver, which hands it to the reading thread's handler (message 1); that thread
 * reads the card and reports to callback or errorListener on the main thread.
 */
public abstract class NfcTagReader {

    /**
     * Receives the card that was read and the state of the NFC adapter.
     */
    public interface ReaderCallback {

        /**
         * The card was read: "card_number" holds the digits, "expire_date" the expiry as MM/YY.
         */
        void onResult(Bundle bundle);

        /**
         * Reading can start (also reported when the device has no NFC at all).
         */
        void onConnected();

        /**
         * The device has NFC but it is turned off.
         */
        void onDisconnected();
    }

    /**
     * Receives a failed card read.
     */
    public interface ErrorListener {

        void onError(Exception exception);
    }

    public TagReader tagReader;
    public PendingIntent pendingIntent;
    public NfcAdapter nfcAdapter;
    public ReaderCallback callback;
    public ErrorListener errorListener;
    public Handler handler;
    public boolean dispatchEnabled;

    /**
     * The tag comes with the broadcast that foreground dispatch sends through pendingIntent. A tag
     * arriving while no reading thread runs (paused) is dropped.
     */
    public BroadcastReceiver tagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Handler readingHandler = handler;
            if (tag != null && readingHandler != null) {
                readingHandler.obtainMessage(1, tag).sendToTarget();
            }
        }
    };

    public NfcTagReader(ReaderCallback callback, ErrorListener errorListener) {
        this.callback = callback;
        this.errorListener = errorListener;
    }
}
