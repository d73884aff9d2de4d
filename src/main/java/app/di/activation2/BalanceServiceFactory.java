/*
 * Produces a ChatApi on each get() call by passing ChatApi.class to a(...) on the f0 from the
 * provider. The provider is queried before the ApiModule null check, which throws
 * NullPointerException.
 */
package app.di.activation2;

import l.f0;
import app.session.api.ChatApi;

public final class BalanceServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public BalanceServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        ChatApi chatApi;

        if (localModule == null) {
            throw null;
        }
        chatApi = retrofit.a(ChatApi.class);
        c.e.a.c.z.q.b(chatApi, "Cannot return null from a non-@Nullable @Provides method");
        return chatApi;
    }
}
