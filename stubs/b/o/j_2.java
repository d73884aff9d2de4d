// Stand-in for androidx.lifecycle.LifecycleObserver (obfuscated name b.o.j_2): the marker type of
// lifecycle observers. Observers that want callbacks also implement b.o.g_2.StateObserver.
package b.o;

public interface j_2 {
}
