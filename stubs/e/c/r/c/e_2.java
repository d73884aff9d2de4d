// Stand-in for RxJava's internal ScalarCallable (obfuscated name e.c.r.c.e_2): a source that holds one value.
package e.c.r.c;

public interface e_2<T> {

    T call();
}
