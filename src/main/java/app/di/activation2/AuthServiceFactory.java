/*
 * Creates an ActivationApi on each get() call. It first obtains an f0 from the injected provider,
 * then throws NullPointerException if the ApiModule is null. Otherwise it returns the f0's
 * a(ActivationApi.class) result, checked against null.
 */
package app.di.activation2;

import l.f0;
import app.session.api.ActivationApi;

public final class AuthServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public AuthServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        ActivationApi activationApi;

        if (localModule == null) {
            throw null;
        }
        activationApi = retrofit.a(ActivationApi.class);
        c.e.a.c.z.q.b(activationApi, "Cannot return null from a non-@Nullable @Provides method");
        return activationApi;
    }
}
