// Stand-in for androidx.appcompat.content.res.AppCompatResources, handing on to Context.getDrawable
// (the framework inflates vector and selector drawables itself).
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
