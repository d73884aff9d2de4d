// Stand-in for Play services' com.google.android.gms.common.api.internal.LifecycleCallback
// (a(LifecycleActivity) = getFragment). Each activity gets one holder (c.e.a.b.e.m.m.h_2) of named callbacks;
// the holder follows the activity through Application.ActivityLifecycleCallbacks and calls onStop() on them.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleCallback {
    private static final Map<Activity, Holder> HOLDERS = new WeakHashMap<>();

    protected final c.e.a.b.e.m.m.h_2 mLifecycleFragment;

    protected LifecycleCallback(c.e.a.b.e.m.m.h_2 fragment) {
        this.mLifecycleFragment = fragment;
    }

    /**
     * One holder per activity lives in a static weak map and listens through application activity
     * callbacks, where the library attaches a headless fragment to the activity.
     */
    public static c.e.a.b.e.m.m.h_2 a(c.e.a.b.e.m.m.g_2 activity) {
        Activity host = activity.getActivity();
        synchronized (HOLDERS) {
            Holder holder = HOLDERS.get(host);
            if (holder == null) {
                holder = new Holder(host);
                HOLDERS.put(host, holder);
            }
            return holder;
        }
    }

    /** Called when the activity stops. */
    public void onStop() {
    }

    private static final class Holder implements c.e.a.b.e.m.m.h_2, Application.ActivityLifecycleCallbacks {
        private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
        private final Activity activity;

        Holder(Activity activity) {
            this.activity = activity;
            Application application = activity.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public synchronized <T extends LifecycleCallback> T a(String key, Class<T> cls) {
            return cls.cast(callbacks.get(key));
        }

        @Override
        public synchronized void a(String key, LifecycleCallback callback) {
            if (callbacks.containsKey(key)) {
                throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
            }
            callbacks.put(key, callback);
        }

        /**
         * Only onStop is forwarded, but the library's LifecycleCallback also gets onCreate,
         * onStart, onResume, onSaveInstanceState, onActivityResult and onDestroy, which this stub
         * never calls.
         */
        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped != activity) {
                return;
            }
            LifecycleCallback[] all;
            synchronized (this) {
                all = callbacks.values().toArray(new LifecycleCallback[0]);
            }
            for (LifecycleCallback callback : all) {
                callback.onStop();
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                Application application = activity.getApplication();
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
                synchronized (HOLDERS) {
                    HOLDERS.remove(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
