/*
 * Produces a ServiceApi on each get() call from a(ServiceApi.class) on the provider's f0. The
 * provider runs first, then a null ApiModule throws NullPointerException.
 */
package app.di.activation2;

import l.f0;
import app.session.api.ServiceApi;

public final class ProfileServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public ProfileServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        ServiceApi serviceApi;

        if (localModule == null) {
            throw null;
        }
        serviceApi = retrofit.a(ServiceApi.class);
        c.e.a.c.z.q.b(serviceApi, "Cannot return null from a non-@Nullable @Provides method");
        return serviceApi;
    }
}
