package app.common;

import com.google.android.gms.maps.model.LatLng;

/**
 * Receives the device location asked for with q.a(activity, callback).
 */
public interface LocationCallback {

    void onLocationChanged(LatLng latLng);

    /**
     * No location: no permission, location turned off or no provider.
     */
    default void onError(Throwable throwable) {
        LocationCallbacks.onError(this, throwable);
    }
}
