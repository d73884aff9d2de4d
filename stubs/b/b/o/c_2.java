// Stand-in for androidx.appcompat.view.ContextThemeWrapper (obfuscated name b.b.o.c_2), the same class
// as the real-named stand-in, over the framework's android.view.ContextThemeWrapper.
package b.b.o;

import android.content.Context;

public class c_2 extends androidx.appcompat.view.ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
