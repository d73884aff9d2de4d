// Stand-in for androidx.multidex.MultiDex. Nothing to do on this host: the classes run from one class path on
// the JVM (Robolectric), there are no secondary dex files to install, so install() does nothing.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
