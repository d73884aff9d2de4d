/*
 * Produces a VariablesApi on each get() call from a(VariablesApi.class) on the provider's f0. The
 * provider runs before the ApiModule null check, which throws NullPointerException.
 */
package app.di.activation2;

import l.f0;
import app.session.api.VariablesApi;

public final class PaymentServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public PaymentServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        VariablesApi variablesApi;

        if (localModule == null) {
            throw null;
        }
        variablesApi = retrofit.a(VariablesApi.class);
        c.e.a.c.z.q.b(variablesApi, "Cannot return null from a non-@Nullable @Provides method");
        return variablesApi;
    }
}
