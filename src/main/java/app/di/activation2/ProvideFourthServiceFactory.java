/*
 * Wraps the BalanceApi from its single provider in a new AuthApiClient on every get() call; the
 * ToolsModule is only checked for null.
 */
package app.di.activation2;

import app.session.api.BalanceApi;
import app.feed.rx.AuthApiClient;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideFourthServiceFactory implements Factory {
    public final ToolsModule module;

    public final Provider<BalanceApi> firstProvider;

    public ProvideFourthServiceFactory(ToolsModule module, Provider<BalanceApi> firstProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
    }

    @Override
    public Object get() {
        // Fetched before the module check, so the provider runs even when get() then throws
        // NullPointerException.
        BalanceApi balanceApi = firstProvider.get();
        // The module must be present even though the instance is built here directly.
        if (module == null) {
            throw null;
        }
        AuthApiClient apiClient = new AuthApiClient(balanceApi);
        q.b(apiClient, "Cannot return null from a non-@Nullable @Provides method");
        return apiClient;
    }
}
