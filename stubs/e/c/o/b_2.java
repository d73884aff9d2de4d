// Stand-in for RxJava's Disposable (obfuscated name e.c.o.b_2): an io.reactivex.disposables.Disposable.
package e.c.o;

public interface b_2 extends io.reactivex.disposables.Disposable {
}
