// Stand-in for Play services' GoogleApiClient (obfuscated name c.e.a.b.e.m.f_2; a = enqueue(ApiMethodImpl)).
// Working replacement: enqueueing a settings-check method (c.e.a.b.j.h.y) runs it at once against
// android.location.LocationManager of the client's context.
package c.e.a.b.e.m;

import android.content.Context;

public abstract class f_2 {
    private final Context context;

    protected f_2(Context context) {
        this.context = context;
    }

    /** The context the client was built for (an activity). */
    public final Context getContext() {
        return context;
    }

    public <T extends c.e.a.b.j.h.y> T a(T apiMethod) {
        apiMethod.run(context);
        return apiMethod;
    }
}
