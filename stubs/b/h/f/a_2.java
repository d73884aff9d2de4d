// Stand-in for androidx.core.content.ContextCompat (obfuscated name b.h.f.a_2; a(Context,int) =
// getColor, a(Context,String) = checkSelfPermission), handing on to the framework Context.
package b.h.f;

import android.content.Context;

public class a_2 {
    protected a_2() {
    }

    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
