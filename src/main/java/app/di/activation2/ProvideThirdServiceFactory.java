/*
 * Combines the ChatApi and RoomSessionContract from its two providers into a new DocumentApiClient
 * on each get() call. The ToolsModule contributes nothing but a non-null check ahead of
 * construction.
 */
package app.di.activation2;

import app.session.api.ChatApi;
import app.session.room.RoomSessionContract;
import app.feed.rx.DocumentApiClient;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideThirdServiceFactory implements Factory {
    public final ToolsModule module;

    public final Provider<ChatApi> firstProvider;
    public final Provider<RoomSessionContract> secondProvider;

    public ProvideThirdServiceFactory(ToolsModule module, Provider<ChatApi> firstProvider, Provider<RoomSessionContract> secondProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        ChatApi chatApi = firstProvider.get();
        // RoomSessionContract is also the last argument taken by the first and second service
        // factories here.
        RoomSessionContract sessionContract = secondProvider.get();
        // The module must be present even though the instance is built here directly.
        if (module == null) {
            throw null;
        }
        // Built only after the module check, so a null module yields no client.
        DocumentApiClient apiClient = new DocumentApiClient(chatApi, sessionContract);
        q.b(apiClient, "Cannot return null from a non-@Nullable @Provides method");
        return apiClient;
    }
}
