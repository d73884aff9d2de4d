// Stand-in for Play services' checkLocationSettings API method (obfuscated name c.e.a.b.j.h.y).
// Working replacement: when the client enqueues it, it asks android.location.LocationManager (which Robolectric
// serves) whether location is on and a provider fitting each request's priority is enabled: high accuracy (100)
// needs GPS, balanced (102) and low power (104) need network or GPS, no power (105) needs nothing.
// The check fails with an exception "6: RESOLUTION_REQUIRED" otherwise (the library's resolvable status).
package c.e.a.b.j.h;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;

public class y {
    private final c.e.a.b.e.m.f_2 client;
    private final c.e.a.b.k.d_2 request;
    private boolean done;
    private Exception failure;

    public y(c.e.a.b.e.m.f_2 client, c.e.a.b.k.d_2 request) {
        this.client = client;
        this.request = request;
    }

    /** Runs the check once against the context's LocationManager. */
    public synchronized void run(Context context) {
        if (done) {
            return;
        }
        done = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            failure = new Exception("8: INTERNAL_ERROR (no LocationManager)");
            return;
        }
        boolean locationOn = Build.VERSION.SDK_INT < 28 || manager.isLocationEnabled();
        boolean gps = locationOn && isEnabled(manager, LocationManager.GPS_PROVIDER);
        boolean network = locationOn && isEnabled(manager, LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            int priority = locationRequest.getPriority();
            boolean satisfied;
            if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied = gps;
            } else if (priority == LocationRequest.PRIORITY_NO_POWER) {
                satisfied = true;
            } else {
                satisfied = gps || network;
            }
            if (!satisfied) {
                failure = new Exception("6: RESOLUTION_REQUIRED (location settings are not satisfied)");
                return;
            }
        }
    }

    /** Makes sure the check has run (it runs when enqueued on the client). */
    public void await() {
        run(client.getContext());
    }

    /** Null when the settings satisfy every request. */
    public synchronized Exception getFailure() {
        return failure;
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
