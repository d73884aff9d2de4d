/*
 * Ties NFC foreground dispatch to one activity by registering application-wide lifecycle callbacks
 * that ignore every other activity. On resume it builds a broadcast PendingIntent, registers
 * tagReceiver for it, enables dispatch and starts a HandlerThread for the handler. On pause it
 * reverses these steps and posts message 0 to that handler. dispatchEnabled records whether pause
 * has anything to tear down, and on destroy the helper unregisters itself and drops its
 * references.
 */
package app.nfc;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class NfcForegroundHelper extends NfcTagReader {

    public Activity activity;

    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The callbacks fire for every activity in the application, and only the one passed to
            // the constructor is handled.
            if (NfcForegroundHelper.this.activity != activity) return;
            tagReader = new TagReader();
            // Tag intents come back as a broadcast limited to this package rather than relaunching
            // the activity. From API 31 the intent must be mutable so that dispatch can add the tag.
            pendingIntent = PendingIntent.getBroadcast(activity, 0,
                    new Intent("ru.tinkoff.core.nfc.NEW_TAG").setPackage(activity.getPackageName()),
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            // Without an NFC adapter, the callback receives onConnected rather than
            // onDisconnected, and dispatch stays off.
            if (nfcAdapter == null) {
                if (callback != null) {
                    callback.onConnected();
                }
            } else {
                if (nfcAdapter.isEnabled()) {
                    IntentFilter tagFilter = new IntentFilter();
                    tagFilter.addAction("ru.tinkoff.core.nfc.NEW_TAG");
                    if (Build.VERSION.SDK_INT >= 33) {
                        // From API 33, RECEIVER_NOT_EXPORTED keeps this receiver closed to
                        // broadcasts sent by other apps.
                        activity.registerReceiver(tagReceiver, tagFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        activity.registerReceiver(tagReceiver, tagFilter);
                    }
                    IntentFilter discoveredFilter = new IntentFilter();
                    discoveredFilter.addAction("android.nfc.action.TAG_DISCOVERED");
                    // A tag matches if it supports any one of NfcA, NfcB or IsoDep, because each
                    // inner array is a separate alternative.
                    nfcAdapter.enableForegroundDispatch(activity, pendingIntent, new IntentFilter[]{discoveredFilter},
                            new String[][]{{"android.nfc.tech.NfcA"}, {"android.nfc.tech.NfcB"},
                            {"android.nfc.tech.IsoDep"}});
                    HandlerThread thread = new HandlerThread("nfc-thread");
                    thread.start();
                    Looper looper = thread.getLooper();
                    // Messages sent to this handler are processed on the new thread, not the main
                    // thread.
                    handler = new Handler(looper, new NfcHandlerCallback(NfcForegroundHelper.this, looper));
                    dispatchEnabled = true;
                    // Returning here skips the reset below; a true dispatchEnabled tells
                    // onActivityPaused that there is setup to undo.
                    return;
                }
                if (callback != null) {
                    callback.onDisconnected();
                }
            }
            dispatchEnabled = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (NfcForegroundHelper.this.activity != activity) return;
            // Only what resume actually set up is undone, since unregistering a receiver that was
            // never registered throws.
            if (dispatchEnabled) {
                nfcAdapter.disableForegroundDispatch(activity);
                activity.unregisterReceiver(tagReceiver);
                // Message 0 reaches the handler thread before the reference is dropped, and the
                // next resume creates a fresh thread and handler.
                handler.obtainMessage(0).sendToTarget();
                handler = null;
            }
            dispatchEnabled = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (NfcForegroundHelper.this.activity != activity) return;
            // After the references are cleared, the helper handles no further events and no longer
            // holds the activity.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            NfcForegroundHelper.this.activity = null;
            lifecycleCallbacks = null;
            callback = null;
            errorListener = null;
        }
    }

    public NfcForegroundHelper.LifecycleCallbacks lifecycleCallbacks;

    public NfcForegroundHelper(Activity activity, ReaderCallback callback) {
        super(null, null);
        this.activity = activity;
        lifecycleCallbacks = new NfcForegroundHelper.LifecycleCallbacks();
        this.callback = callback;
        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
