/*
 * Returns the holder's Context on each get(). The public field is read at call time, so
 * reassigning it changes later results.
 */
package app.di.activation2;

import android.content.Context;

public final class ContextProviderFactory implements d.a.b_2 {
    public final AppContextHolder holder;

    public ContextProviderFactory(AppContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        Context result = holder.context;

        c.e.a.c.z.q.b((Object) result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
