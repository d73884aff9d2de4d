// Stand-in for RxJava's Function (obfuscated name e.c.q.e_2): an io.reactivex.functions.Function
// (apply throws Exception).
package e.c.q;

public interface e_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
