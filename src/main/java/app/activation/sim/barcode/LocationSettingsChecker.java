/*
 * Permission callback for the scan screen's location request. Once permissions are granted, it
 * builds one LocationRequest and submits a location-settings check through the Play services
 * settings client. A completion listener then passes the host activity, the fragment's
 * LocationHelper and the finished task to a helper. Rationale and denial are delegated to
 * ContactsPermissionHelper, and shouldShowRationale returns false in every case.
 */
package app.activation.sim.barcode;

import android.content.Context;

import c.e.a.b.e.m.e_2;
import c.e.a.b.e.o.t;
import c.e.a.b.j.h.x;
import c.e.a.b.j.h.y;
import c.e.a.b.k.c_2;
import c.e.a.b.k.d_2;
import c.e.a.b.q.b0;
import c.e.a.b.q.j0;
import c.e.a.b.q.m_2;
import c.e.a.c.z.q;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;
import com.karumi.dexter.PermissionToken;

import java.util.ArrayList;

import app.common.ContactsLoadCallback;
import app.common.ContactsPermissionHelper;
import app.model.activation.LocationHelper;
import app.mvp.android.BaseActivity;

public class LocationSettingsChecker implements ContactsLoadCallback {
    public final BarcodeScanFragment fragment;

    public LocationSettingsChecker(BarcodeScanFragment barcodeScanFragment) {
        this.fragment = barcodeScanFragment;
    }

    @Override
    public boolean shouldShowRationale() {
        return false;
    }

    @Override
    public void onPermissionRationale(PermissionToken permissionToken) {
        ContactsPermissionHelper.onPermissionRationale(this, permissionToken);
    }

    @Override
    public void onPermissionDenied() {
        ContactsPermissionHelper.onPermissionDenied(this);
    }

    @Override
    public void onPermissionsGranted() {
        BaseActivity baseActivity = this.fragment.hostActivity;
        Context context = baseActivity;
        LocationHelper locationHelper = this.fragment.locationHelper;
        // The static a(...) calls receive each interval before it is written to the fields. The
        // 10000 ms interval first derives a fastest interval of 10000 / 6.0 = 1666 ms unless d
        // already marks one as explicit. Then the fastest interval is fixed at 1000 ms with d set
        // true, so the derived 1666 is always overwritten.
        LocationRequest locationRequest = new LocationRequest();
        LocationRequest.a(10000L);
        locationRequest.b = 10000L;
        if (!locationRequest.d) {
            locationRequest.c_4 = (long) (((double) locationRequest.b) / 6.0d);
        }
        LocationRequest.a(1000L);
        locationRequest.d = true;
        locationRequest.c_4 = 1000L;
        locationRequest.e(100);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest);
        e_2 settingsClient = c_2.b(baseActivity);
        d_2 settingsRequest = new d_2(locationRequests, false, false, null);
        x settingsApi = c_2.d;
        c.e.a.b.e.m.f_2 apiClient = settingsClient.g;
        // Each null check ends in throw null, which raises a NullPointerException, so the listener
        // is attached only when both the settings API and the response task exist.
        if (settingsApi != null) {
            c.e.a.b.q.k_2 responseTask = t.a(apiClient.a(new y(apiClient, settingsRequest)), new c.e.a.b.k.e_2());
            // Runs when the settings task completes and hands the activity context, the
            // LocationHelper captured at grant time and the finished task to the helper.
            c.e.a.b.q.g_2 completeListener = (c.e.a.b.q.g_2<c.e.a.b.k.e_2>) task -> q.a(context, locationHelper, task);
            j0 taskImpl = (j0) responseTask;
            if (taskImpl != null) {
                b0 listenerEntry = new b0<>(m_2.a, completeListener);
                taskImpl.b.a(listenerEntry);
                // The same listener entry is also registered with a lifecycle holder obtained for
                // this activity, keyed by TaskOnStopCallback; a new callback is created only when
                // that lookup returns none.
                c.e.a.b.e.m.m.h_2 fragmentHolder = LifecycleCallback.a(new c.e.a.b.e.m.m.g_2(baseActivity));
                j0.a_2 stopCallback = fragmentHolder.a("TaskOnStopCallback", j0.a_2.class);
                if (stopCallback == null) {
                    stopCallback = new j0.a_2(fragmentHolder);
                }
                stopCallback.a(listenerEntry);
                taskImpl.f();
                return;
            }
            throw null;
        }
        throw null;
    }
}
