/*
 * Builds a new RemoteDataSource on each get() call from ActivationApi, VariablesApi and
 * RoomSessionContract, fetched from the providers in that order. ProvideSecondServiceFactory has
 * the same shape but takes ServiceApi in place of ActivationApi. The ToolsModule only has to be
 * non-null.
 */
package app.di.activation2;

import app.session.api.ActivationApi;
import app.session.api.VariablesApi;
import app.session.room.RoomSessionContract;
import app.feed.rx.RemoteDataSource;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideFirstServiceFactory implements Factory {
    public final ToolsModule module;

    public final Provider<ActivationApi> firstProvider;
    public final Provider<VariablesApi> secondProvider;
    public final Provider<RoomSessionContract> thirdProvider;

    public ProvideFirstServiceFactory(ToolsModule module, Provider<ActivationApi> firstProvider, Provider<VariablesApi> secondProvider, Provider<RoomSessionContract> thirdProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        ActivationApi activationApi = firstProvider.get();
        VariablesApi variablesApi = secondProvider.get();
        // All three lookups precede the module check, so a throwing provider surfaces before the
        // NullPointerException.
        RoomSessionContract sessionContract = thirdProvider.get();
        // The module must be present even though the instance is built here directly.
        if (module == null) {
            throw null;
        }
        // Arguments go in lookup order, and the object returned is this local reference.
        RemoteDataSource dataSource = new RemoteDataSource(activationApi, variablesApi, sessionContract);
        q.b(dataSource, "Cannot return null from a non-@Nullable @Provides method");
        return dataSource;
    }
}
