// Stand-in for RxJava's Observable (obfuscated name e.c.h_2), handing on to io.reactivex.Observable.
package e.c;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class h_2<T> implements i_2<T> {

    private final Observable<T> real;

    protected h_2(ObservableSource<T> source) {
        this.real = Observable.wrap(source instanceof h_2 ? ((h_2<T>) source).real : source);
    }

    /** Bridge for other stand-ins (e.g. a Retrofit call adapter): wraps an ObservableSource as an h_2. */
    public static <T> h_2<T> fromSource(ObservableSource<T> source) {
        if (source instanceof h_2) {
            return (h_2<T>) source;
        }
        return new h_2<T>(source) {
        };
    }

    /** The io.reactivex.Observable this stand-in hands on to. */
    public final Observable<T> toObservable() {
        return real;
    }

    /** The io.reactivex.Observable behind any source (unwrapped when it is an h_2). */
    public static <T> Observable<T> toObservable(ObservableSource<T> source) {
        return source instanceof h_2 ? ((h_2<T>) source).real : Observable.wrap(source);
    }

    /** doOnEach(onNext, onError, onComplete, onAfterTerminate) */
    public final h_2<T> a(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Action onAfterTerminate) {
        return fromSource(real.doOnNext(onNext).doOnError(onError).doOnComplete(onComplete)
                .doAfterTerminate(onAfterTerminate));
    }

    /** subscribe(observer) */
    public final void a(Observer<? super T> observer) {
        real.subscribe(observer);
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        real.subscribe(observer);
    }
}
