// Stand-in for androidx.lifecycle.Lifecycle (obfuscated name b.o.g_2; a = addObserver).
// The working registry is b.o.l_2.
package b.o;

public abstract class g_2 {
    // Lifecycle states in androidx order (plumbing for the registry; the sources use none of them).
    public static final int DESTROYED = 0;
    public static final int INITIALIZED = 1;
    public static final int CREATED = 2;
    public static final int STARTED = 3;
    public static final int RESUMED = 4;

    /** Called for each state an observer passes through (stands for LifecycleEventObserver). */
    public interface StateObserver extends j_2 {
        void onStateChanged(g_2 lifecycle, int state);
    }

    /** addObserver */
    public abstract void a(j_2 observer);
}
