// Stand-in for RxJava's Consumer (obfuscated name e.c.q.c_2): an io.reactivex.functions.Consumer.
package e.c.q;

public interface c_2<T> extends io.reactivex.functions.Consumer<T> {
}
