// Stand-in for Picasso's com.squareup.picasso.Picasso (real-named entry, get().load(path).into(view, callback), cancelRequest(view)),
// handing on to the obfuscated Picasso stand-in c.h.a.u, which loads the image with BitmapFactory.
package com.squareup.picasso;

import android.widget.ImageView;

public class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    public static Picasso get() {
        return INSTANCE;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(c.h.a.u.a().a(path));
    }

    public void cancelRequest(ImageView view) {
        c.h.a.u.a().cancel(view);
    }

    /** RequestCreator (its name is not written in the sources). */
    public static class RequestCreator {
        private final c.h.a.y request;

        RequestCreator(c.h.a.y request) {
            this.request = request;
        }

        public void into(ImageView target, Object callback) {
            request.a(target, callback);
        }
    }
}
