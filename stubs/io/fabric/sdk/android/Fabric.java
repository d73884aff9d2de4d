// Stand-in for Fabric (with(Context, Kit...)). Plain stand-in: crash reporting is a host service not available
// here; the kits are accepted and nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static volatile Fabric singleton;

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
            }
            return singleton;
        }
    }
}
