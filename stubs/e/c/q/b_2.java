// Stand-in for RxJava's BiFunction (obfuscated name e.c.q.b_2): an io.reactivex.functions.BiFunction whose
// own method is a(t1, t2); apply hands on to it.
package e.c.q;

public interface b_2<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {

    R a(T1 t1, T2 t2);

    @Override
    default R apply(T1 t1, T2 t2) {
        return a(t1, t2);
    }
}
