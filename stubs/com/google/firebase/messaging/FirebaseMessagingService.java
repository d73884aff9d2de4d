// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (real-named; only the members the
// app uses) and a plain stand-in of the push host. deliver(token, data) is a push sent to a token (the API server
// stand-in calls it): on the main looper, a push to this install's token (FirebaseInstanceId's) starts the service
// the app declares for com.google.firebase.MESSAGING_EVENT as the system does (resolved through the PackageManager,
// created on the application, onCreate, onStartCommand with the data as the intent's extras, onDestroy);
// onStartCommand turns the intent into a RemoteMessage and calls onMessageReceived. Pushes to other tokens are lost.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** The push host: sends a push with the data to the install holding the token. */
    public static void deliver(String token, Map<String, String> data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Application app = ActivityThread.currentApplication();
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !token.equals(FirebaseInstanceId.getInstance().getInstanceId().b().getToken())) {
                return;
            }
            data.forEach(intent::putExtra);
            FirebaseMessagingService service;
            try {
                service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            service.attachBaseContext(app);
            service.onCreate();
            service.onStartCommand(intent, 0, 1);
            service.onDestroy();
        });
    }
}
