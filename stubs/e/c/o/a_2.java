// Stand-in for RxJava's CompositeDisposable (obfuscated name e.c.o.a_2), handing on to
// io.reactivex.disposables.CompositeDisposable. Field b is the disposed flag, a() disposes, c(d) adds.
package e.c.o;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a_2 implements b_2 {

    private final CompositeDisposable real = new CompositeDisposable();

    /** disposed */
    public volatile boolean b;

    public a_2() {
    }

    /** dispose(): disposes every added Disposable; later ones are disposed as they are added. */
    public void a() {
        b = true;
        real.dispose();
    }

    /** add(Disposable) */
    public boolean c(b_2 d) {
        return real.add(d);
    }

    @Override
    public void dispose() {
        a();
    }

    @Override
    public boolean isDisposed() {
        return b;
    }
}
