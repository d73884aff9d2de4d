// Stand-in for RxJava's internal CallbackCompletableObserver (obfuscated name e.c.r.d.b_2), handing on to
// io.reactivex.internal.observers.CallbackCompletableObserver.
package e.c.r.d;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;

public class b_2 implements CompletableObserver, e.c.o.b_2 {

    private final CallbackCompletableObserver real;

    public b_2(Consumer<? super Throwable> onError, Action onComplete) {
        this.real = new CallbackCompletableObserver(onError, onComplete);
    }

    @Override
    public void onSubscribe(Disposable d) {
        real.onSubscribe(d);
    }

    @Override
    public void onComplete() {
        real.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        real.onError(e);
    }

    @Override
    public void dispose() {
        real.dispose();
    }

    @Override
    public boolean isDisposed() {
        return real.isDisposed();
    }
}
