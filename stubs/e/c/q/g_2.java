// Stand-in for RxJava's Predicate (obfuscated name e.c.q.g_2): an io.reactivex.functions.Predicate.
package e.c.q;

public interface g_2<T> extends io.reactivex.functions.Predicate<T> {
}
