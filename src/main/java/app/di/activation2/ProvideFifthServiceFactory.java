/*
 * Creates a new FeedPresenter on every get() call from four API objects. They are read from the
 * providers in field order (SessionApi, ActivationApi, VariablesApi, then ServiceApi), which is
 * also the constructor's argument order. The ToolsModule reference is checked for null before
 * construction, and none of its members are read.
 */
package app.di.activation2;

import app.session.api.ActivationApi;
import app.session.api.ServiceApi;
import app.session.api.SessionApi;
import app.session.api.VariablesApi;
import app.feed.rx.FeedPresenter;
import c.e.a.c.z.q;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideFifthServiceFactory implements Factory {
    public final ToolsModule module;

    public final Provider<SessionApi> firstProvider;
    public final Provider<ActivationApi> secondProvider;
    public final Provider<VariablesApi> thirdProvider;

    public final Provider<ServiceApi> fourthProvider;

    /**
     * Each Provider is typed, so swapping two arguments fails to compile instead of wiring the
     * wrong API.
     */
    public ProvideFifthServiceFactory(ToolsModule module, Provider<SessionApi> firstProvider, Provider<ActivationApi> secondProvider, Provider<VariablesApi> thirdProvider, Provider<ServiceApi> fourthProvider) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public Object get() {
        SessionApi sessionApi = firstProvider.get();
        ActivationApi activationApi = secondProvider.get();
        VariablesApi variablesApi = thirdProvider.get();
        ServiceApi serviceApi = fourthProvider.get();
        // The module must be present even though the instance is built here directly.
        if (module == null) {
            // Reached only after all four providers have been asked, so their lookups happen even
            // when this throws.
            throw null;
        }
        FeedPresenter presenter = new FeedPresenter(sessionApi, activationApi, variablesApi, serviceApi);
        q.b(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
