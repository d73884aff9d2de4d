// Stand-in for Picasso's Target (obfuscated name c.h.a.d0; a(Bitmap, LoadedFrom) = onBitmapLoaded,
// a(Drawable) = onPrepareLoad, a(Exception, Drawable) = onBitmapFailed).
package c.h.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface d0 {
    void a(Bitmap bitmap, u.d_2 from);

    void a(Drawable placeHolder);

    void a(Exception e, Drawable errorDrawable);
}
