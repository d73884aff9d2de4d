package app.sim.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns a push carrying the support chat's unread count into the local ID_SIM_ACTION_MESSAGE
 * broadcast that SimMessageReceiver listens for; other pushes are ignored.
 */
public class SimMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String count = message.getData().get("countNewMessages");
        if (count != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ID_SIM_ACTION_MESSAGE")
                    .putExtra("ID_SIM_EXTRA_MESSAGE_COUNT", Integer.parseInt(count)));
        }
    }
}
