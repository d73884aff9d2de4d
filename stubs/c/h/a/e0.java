// Stand-in for Picasso's TargetAction (obfuscated name c.h.a.e0): a queued load whose bitmap (or failure) goes to
// a Target (d0). Submitted with u.a(e0).
package c.h.a;

import android.graphics.drawable.Drawable;

public class e0 {
    final u picasso;
    final d0 target;
    final x data;
    final int memoryPolicy;
    final String key;
    final Drawable errorDrawable;

    public e0(u picasso, d0 target, x data, int memoryPolicy, int networkPolicy, Drawable errorDrawable, String key,
              Object tag, int errorResId) {
        this.picasso = picasso;
        this.target = target;
        this.data = data;
        this.memoryPolicy = memoryPolicy;
        this.key = key;
        this.errorDrawable = errorDrawable;
    }
}
