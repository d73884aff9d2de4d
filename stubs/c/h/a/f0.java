// Stand-in for Picasso's Transformation (obfuscated name c.h.a.f0; a(Bitmap) = transform, a() = key).
package c.h.a;

import android.graphics.Bitmap;

public interface f0 {
    Bitmap a(Bitmap source);

    String a();
}
