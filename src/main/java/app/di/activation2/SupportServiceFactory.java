/*
 * Produces a SessionApi on each get() call from a(SessionApi.class) on the provider's f0. The
 * provider runs first, then a null ApiModule throws NullPointerException.
 */
package app.di.activation2;

import l.f0;
import app.session.api.SessionApi;

public final class SupportServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public SupportServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        SessionApi sessionApi;

        if (localModule == null) {
            throw null;
        }
        sessionApi = retrofit.a(SessionApi.class);
        c.e.a.c.z.q.b(sessionApi, "Cannot return null from a non-@Nullable @Provides method");
        return sessionApi;
    }
}
