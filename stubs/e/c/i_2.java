// Stand-in for RxJava's ObservableSource (obfuscated name e.c.i_2): an io.reactivex.ObservableSource.
package e.c;

public interface i_2<T> extends io.reactivex.ObservableSource<T> {
}
