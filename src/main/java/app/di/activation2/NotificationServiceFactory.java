/*
 * Produces a ValidationApi on each get() call by passing ValidationApi.class to a(...) on the
 * provider's f0. The provider is called first, then a null ApiModule throws NullPointerException;
 * the result is checked against null.
 */
package app.di.activation2;

import l.f0;
import app.session.api.ValidationApi;

public final class NotificationServiceFactory implements d.a.b_2 {
    public final ApiModule module;
    public final f.a.a_2<f0> provider;

    public NotificationServiceFactory(ApiModule module, f.a.a_2<f0> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ApiModule localModule = module;
        f0 retrofit = provider.get();
        ValidationApi validationApi;

        if (localModule == null) {
            throw null;
        }
        validationApi = retrofit.a(ValidationApi.class);
        c.e.a.c.z.q.b(validationApi, "Cannot return null from a non-@Nullable @Provides method");
        return validationApi;
    }
}
