// Stand-in for RxJava's internal ObservableFlatMap (obfuscated name e.c.r.e.c.e_2), handing on to
// io.reactivex.Observable.flatMap.
package e.c.r.e.c;

import io.reactivex.functions.Function;

public class e_2<T, U> extends e.c.h_2<U> {

    public e_2(e.c.i_2<T> source, Function<? super T, ? extends e.c.i_2<? extends U>> mapper, boolean delayErrors,
            int maxConcurrency, int bufferSize) {
        super(e.c.h_2.toObservable(source).flatMap(mapper, delayErrors, maxConcurrency, bufferSize));
    }
}
