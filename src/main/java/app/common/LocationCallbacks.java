package app.common;

import android.util.Log;

/**
 * Default bodies of the LocationCallback methods.
 */
public final class LocationCallbacks {

    private LocationCallbacks() {
    }

    /**
     * The location is optional, so a failure is only logged.
     */
    public static void onError(LocationCallback callback, Throwable throwable) {
        Log.w("LocationCallback", "location is not available", throwable);
    }
}
