// Stand-in for Play services' LocationSettingsRequest (obfuscated name c.e.a.b.k.d_2): the location requests
// whose settings are checked.
package c.e.a.b.k;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    private final List<LocationRequest> requests;

    public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configExtras) {
        this.requests = Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public List<LocationRequest> getLocationRequests() {
        return requests;
    }
}
