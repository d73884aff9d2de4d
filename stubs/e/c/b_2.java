// Stand-in for RxJava's Completable (obfuscated name e.c.b_2), handing on to io.reactivex.Completable.
package e.c;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public abstract class b_2 implements CompletableSource {

    private final Completable real;

    protected b_2(CompletableSource source) {
        this.real = Completable.wrap(source instanceof b_2 ? ((b_2) source).real : source);
    }

    /** The io.reactivex.Completable this stand-in hands on to. */
    public final Completable toCompletable() {
        return real;
    }

    /** subscribe(observer) */
    public final void a(CompletableObserver observer) {
        real.subscribe(observer);
    }

    @Override
    public final void subscribe(CompletableObserver observer) {
        real.subscribe(observer);
    }
}
