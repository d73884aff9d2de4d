/*
 * The single INSTANCE returns its first argument cast to Throwable and ignores the second, so a
 * non-Throwable first argument throws.
 */
package app.feed.rx;

import e.c.q.b_2;

public final class ThrowableSelector implements b_2 {
    public static final ThrowableSelector INSTANCE = new ThrowableSelector();

    private ThrowableSelector() {
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        return (Throwable) obj;
    }
}
