// Stand-in for androidx.lifecycle.LifecycleOwner (the sources never write its name; they call
// getLifecycle() on Fragment.getViewLifecycleOwner()). Returns the obfuscated Lifecycle b.o.g_2.
package androidx.lifecycle;

public interface LifecycleOwner {
    b.o.g_2 getLifecycle();
}
