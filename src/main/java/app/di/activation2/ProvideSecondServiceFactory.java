/*
 * Produces a new RemoteApiClient on each get() call from ServiceApi, VariablesApi and
 * RoomSessionContract, in that provider order. It mirrors ProvideFirstServiceFactory, except that
 * it takes ServiceApi where that factory takes ActivationApi and builds a different type. A null
 * ToolsModule stops construction with a NullPointerException.
 */
package app.di.activation2;

import app.session.api.ServiceApi;
import app.session.api.VariablesApi;
import app.session.room.RoomSessionContract;
import app.feed.rx.RemoteApiClient;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideSecondServiceFactory implements Factory {
    public final ToolsModule module;

    public final Provider<ServiceApi> firstProvider;
    public final Provider<VariablesApi> secondProvider;
    public final Provider<RoomSessionContract> thirdProvider;

    public ProvideSecondServiceFactory(ToolsModule module, Provider<ServiceApi> firstProvider, Provider<VariablesApi> secondProvider, Provider<RoomSessionContract> thirdProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        ServiceApi serviceApi = firstProvider.get();
        VariablesApi variablesApi = secondProvider.get();
        // This is the third and last lookup; all three run before the module check.
        RoomSessionContract sessionContract = thirdProvider.get();
        // The module must be present even though the instance is built here directly.
        if (module == null) {
            throw null;
        }
        // Constructor arguments follow the lookup order, so the first provider's ServiceApi goes
        // first.
        RemoteApiClient apiClient = new RemoteApiClient(serviceApi, variablesApi, sessionContract);
        q.b(apiClient, "Cannot return null from a non-@Nullable @Provides method");
        return apiClient;
    }
}
