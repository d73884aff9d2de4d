// Stand-in for androidx.appcompat.content.res.AppCompatResources (obfuscated name b.b.l.a.a_2;
// c = getDrawable), handing on to Context.getDrawable.
package b.b.l.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    private a_2() {
    }

    public static Drawable c(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
