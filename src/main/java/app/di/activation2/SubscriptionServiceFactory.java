/*
 * Produces a BalanceApi on each get() call from a(BalanceApi.class) on the provider's f0. The
 * provider is called before the ApiModule null check, which throws NullPointerException.
 */
package app.di.activation2;

import l.f0;
import app.session.api.BalanceApi;

public final class SubscriptionServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public SubscriptionServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        BalanceApi balanceApi;

        if (localModule == null) {
            throw null;
        }
        balanceApi = retrofit.a(BalanceApi.class);
        c.e.a.c.z.q.b(balanceApi, "Cannot return null from a non-@Nullable @Provides method");
        return balanceApi;
    }
}
