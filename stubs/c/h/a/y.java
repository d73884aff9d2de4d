// Stand-in for Picasso's RequestCreator (obfuscated name c.h.a.y; a = the Picasso, b = the request builder,
// c_4 = noFade, d = deferred (fit), f = tag; a(long) = createRequest, a(ImageView, Callback) = into).
package c.h.a;

import android.net.Uri;
import android.widget.ImageView;

public class y {
    public final u a;
    public final x.b_2 b;
    public boolean c_4;
    public boolean d;
    public Object f;

    y(u picasso, Uri uri) {
        this.a = picasso;
        this.b = new x.b_2(uri);
    }

    /** createRequest. */
    public x a(long started) {
        return b.build();
    }

    /** into(ImageView, Callback): loads the image into the view (the sources pass no callback). */
    public void a(ImageView target, Object callback) {
        g0.a();
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        if (b.a == null && b.b == 0) {
            a.cancel(target);
            return;
        }
        a.into(target, a(System.nanoTime()));
    }
}
