// Stand-in for Picasso's Utils (obfuscated name c.h.a.g0; a() = checkMain, a(Request) = createKey).
package c.h.a;

import android.os.Looper;

public class g0 {
    /** checkMain: throws off the main thread. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /** createKey: the image's uri (or resource id) and the keys of its transformations. */
    public static String a(x data) {
        StringBuilder key = new StringBuilder();
        key.append(data.uri != null ? data.uri.toString() : String.valueOf(data.resourceId)).append('\n');
        for (f0 transformation : data.transformations) {
            key.append(transformation.a()).append('\n');
        }
        return key.toString();
    }
}
