// Stand-in for Dexter's permission flow (com.karumi.dexter.Dexter; the sources reach it through the project's
// permission helper, not by this name). Working replacement through the Android API: check() asks
// Activity.checkSelfPermission (Robolectric answers from the permissions a test grants) and reports granted;
// otherwise, when Activity.shouldShowRequestPermissionRationale says so, it hands a PermissionToken to
// onRationale first. Going on requests the missing permissions with Activity.requestPermissions; the answer is
// read again with checkSelfPermission when the activity resumes after the pause the system's request causes (not
// at a resume before the user answered) and reported as granted or denied. Cancelling the token reports denied.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Dexter {
    private static final int REQUEST_CODE = 42;

    /** The outcome of a check. */
    public interface Callback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);

        /** A rationale should be shown; the token goes on with the request or cancels it. */
        void onRationale(List<String> permissions, PermissionToken token);
    }

    private Dexter() {
    }

    public static void check(final Activity activity, final String[] permissions, final Callback callback) {
        final List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        boolean rationale = false;
        for (String permission : missing) {
            rationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (!rationale) {
            request(activity, permissions, missing, callback);
            return;
        }
        callback.onRationale(missing, new PermissionToken() {
            private boolean used;

            @Override
            public void continuePermissionRequest() {
                if (!used) {
                    used = true;
                    request(activity, permissions, missing, callback);
                }
            }

            @Override
            public void cancelPermissionRequest() {
                if (!used) {
                    used = true;
                    callback.onDenied(missing);
                }
            }
        });
    }

    private static void request(final Activity activity, final String[] permissions, List<String> missing,
                                final Callback callback) {
        final Application application = activity.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private boolean paused;

                @Override
                public void onActivityResumed(Activity resumed) {
                    if (resumed != activity || !paused) {
                        return;
                    }
                    application.unregisterActivityLifecycleCallbacks(this);
                    report(activity, permissions, callback);
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                    paused |= a == activity;
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        if (application == null) {
            report(activity, permissions, callback);
        }
    }

    private static void report(Activity activity, String[] permissions, Callback callback) {
        List<String> denied = missing(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
