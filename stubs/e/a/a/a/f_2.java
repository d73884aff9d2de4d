// Stand-in for Fabric (obfuscated name e.a.a.a.f_2; a(Context, Kit...) = with). Plain stand-in: crash reporting
// is a host service not available here; the kits are accepted and nothing is reported.
package e.a.a.a;

import android.content.Context;

public class f_2 {
    private static volatile f_2 singleton;

    private f_2() {
    }

    public static Object a(Context context, Object... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        synchronized (f_2.class) {
            if (singleton == null) {
                singleton = new f_2();
            }
            return singleton;
        }
    }
}
