// Stand-in for RxJava's internal ObservableRetryWhen (obfuscated name e.c.r.e.c.i_2), handing on to
// io.reactivex.Observable.retryWhen (the handler gets the errors as an e.c.h_2).
package e.c.r.e.c;

import io.reactivex.functions.Function;

public class i_2<T> extends e.c.h_2<T> {

    public i_2(e.c.i_2<T> source, Function<? super e.c.h_2<Throwable>, ? extends e.c.i_2<?>> handler) {
        super(e.c.h_2.toObservable(source).retryWhen(errors -> handler.apply(e.c.h_2.fromSource(errors))));
    }
}
