// Stand-in for RxJava's internal ObservableDoOnLifecycle (obfuscated name e.c.r.e.c.c_2), handing on to
// io.reactivex.Observable.doOnLifecycle.
package e.c.r.e.c;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class c_2<T> extends e.c.h_2<T> {

    public c_2(e.c.h_2<T> upstream, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        super(upstream.toObservable().doOnLifecycle(onSubscribe, onDispose));
    }
}
