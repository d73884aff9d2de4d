// Stand-in for androidx.core.graphics.drawable.DrawableCompat (wrap): on current platforms the drawable
// tints itself, so wrap returns it.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
