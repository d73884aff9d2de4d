// Stand-in for Picasso's Request (obfuscated name c.h.a.x): what to load (uri or resource id) and the
// transformations to apply; b_2 is its Builder (a = uri, b = resource id, h = transformations).
package c.h.a;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class x {
    public final Uri uri;
    public final int resourceId;
    public final List<f0> transformations;

    x(Uri uri, int resourceId, List<f0> transformations) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.transformations = transformations == null ? Collections.<f0>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(transformations));
    }

    public static class b_2 {
        public Uri a;
        public int b;
        public List<f0> h;

        b_2(Uri uri) {
            this.a = uri;
        }

        x build() {
            return new x(a, b, h);
        }
    }
}
