// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. Plain stand-in for the push service: one
// random token per install, kept in the app's SharedPreferences ("firebase-iid-stand-in"); getInstanceId()
// returns an already completed task with it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String PREFS = "firebase-iid-stand-in";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private String memoryToken;

    /**
     * Needs no initialized FirebaseApp, unlike Firebase's getInstance(), which throws
     * IllegalStateException without one.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public c.e.a.b.q.k_2<InstanceIdResult> getInstanceId() {
        c.e.a.b.q.j0<InstanceIdResult> task = new c.e.a.b.q.j0<>();
        final String token = token();
        task.setResult(() -> token);
        return task;
    }

    private synchronized String token() {
        // Without a running application the token is kept only in memory, so each process gets a
        // new one.
        Context context = applicationContext();
        if (context == null) {
            if (memoryToken == null) {
                memoryToken = newToken();
            }
            return memoryToken;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = newToken();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The running application (ActivityThread.currentApplication, as Robolectric serves it), or null. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
