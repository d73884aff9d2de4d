// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: broadcasts that stay in
// the process. sendBroadcast matches the intent against each registered IntentFilter
// (android.content.IntentFilter.match) and delivers it to the matching receivers' onReceive on the
// main looper (android.os.Handler); a receiver unregistered before delivery gets nothing.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        volatile boolean dead;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** One manager per application. */
    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            // When getApplicationContext() gives a different object than the stored instance
            // holds, this stub builds a new manager, so receivers registered through the old one
            // miss broadcasts sent through the new one. androidx keeps its first instance for the
            // life of the process. This stub also falls back to the given context when
            // getApplicationContext() is null.
            if (instance == null || instance.appContext != app) instance = new LocalBroadcastManager(app);
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration registration = registrations.get(i);
                if (registration.receiver == receiver) {
                    registration.dead = true;
                    registrations.remove(i);
                }
            }
        }
    }

    /** Queues intent for every receiver whose filter matches it; true if there was one. */
    public boolean sendBroadcast(Intent intent) {
        List<Registration> matching = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                int match = registration.filter.match(intent.getAction(),
                        intent.resolveTypeIfNeeded(appContext.getContentResolver()), intent.getScheme(),
                        intent.getData(), intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) matching.add(registration);
            }
        }
        for (Registration registration : matching) {
            mainHandler.post(() -> {
                if (!registration.dead) registration.receiver.onReceive(appContext, intent);
            });
        }
        return !matching.isEmpty();
    }
}
