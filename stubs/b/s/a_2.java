// Stand-in for androidx.multidex.MultiDex (obfuscated name b.s.a_2; b = install). Nothing to do on
// this host: the classes run from one class path on the JVM (Robolectric), there are no secondary
// dex files to install, so b() does nothing.
package b.s;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void b(Context context) {
    }
}
