// Stand-in for Play services' LifecycleFragment (obfuscated name c.e.a.b.e.m.m.h_2): the per-activity holder of
// named LifecycleCallbacks (a(key, class) = getCallbackOrNull; a(key, callback) = addCallback).
package c.e.a.b.e.m.m;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface h_2 {
    <T extends LifecycleCallback> T a(String key, Class<T> cls);

    void a(String key, LifecycleCallback callback);
}
