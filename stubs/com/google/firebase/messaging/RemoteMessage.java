// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (real-named; only getData): a push as the
// app's messaging service receives it, its data made of the extras of the intent the push host started it with.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, extras.getString(key));
            }
        }
    }

    /** The push's data (key/value strings). */
    public Map<String, String> getData() {
        return data;
    }
}
