// Stand-in for RxJava's internal ObservableZip (obfuscated name e.c.r.e.c.o), handing on to
// io.reactivex.Observable.zipArray / zipIterable.
package e.c.r.e.c;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class o<T, R> extends e.c.h_2<R> {

    public o(e.c.i_2<? extends T>[] sources, Iterable<? extends e.c.i_2<? extends T>> sourcesIterable,
            Function<? super Object[], ? extends R> zipper, int bufferSize, boolean delayError) {
        super(zip(sources, sourcesIterable, zipper, bufferSize, delayError));
    }

    private static <T, R> Observable<R> zip(e.c.i_2<? extends T>[] sources,
            Iterable<? extends e.c.i_2<? extends T>> sourcesIterable, Function<? super Object[], ? extends R> zipper,
            int bufferSize, boolean delayError) {
        if (sources != null) {
            return Observable.zipArray(zipper, delayError, bufferSize, (ObservableSource<? extends T>[]) sources);
        }
        return Observable.zipIterable(sourcesIterable, zipper, delayError, bufferSize);
    }
}
