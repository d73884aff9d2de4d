/*
 * Builds a SourceHolder in get(), taking the ValidationApi from the wrapped provider, so every
 * call returns a new holder.
 */
package app.feed.rx;

import d.a.b_2;

import f.a.a_2;
import app.session.api.ValidationApi;

public final class SourceHolderProvider implements b_2 {
    public final a_2<ValidationApi> provider;

    public SourceHolderProvider(a_2<ValidationApi> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new SourceHolder(this.provider.get());
    }
}
