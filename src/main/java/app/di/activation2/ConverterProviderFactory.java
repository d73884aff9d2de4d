/*
 * Builds a new RequestSenderImpl around the SourceHolder fetched from the provider on each get().
 * The ActivationModule must be non-null; otherwise get() throws NullPointerException after the
 * provider has already been called.
 */
package app.di.activation2;

import app.request.RequestSenderImpl;
import app.feed.rx.SourceHolder;

public final class ConverterProviderFactory implements d.a.b_2 {
    public final ActivationModule module;
    public final f.a.a_2<SourceHolder> provider;

    public ConverterProviderFactory(ActivationModule module, f.a.a_2<SourceHolder> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ActivationModule localModule = module;
        SourceHolder source = provider.get();
        RequestSenderImpl requestSender;

        if (localModule == null) {
            throw null;
        }
        requestSender = new RequestSenderImpl(source);
        c.e.a.c.z.q.b(requestSender, "Cannot return null from a non-@Nullable @Provides method");
        return requestSender;
    }
}
