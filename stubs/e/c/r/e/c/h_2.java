// Stand-in for RxJava's internal ObservableObserveOn (obfuscated name e.c.r.e.c.h_2), handing on to
// io.reactivex.Observable.observeOn.
package e.c.r.e.c;

public class h_2<T> extends e.c.h_2<T> {

    public h_2(e.c.i_2<T> source, e.c.k_2 scheduler, boolean delayError, int bufferSize) {
        super(e.c.h_2.toObservable(source).observeOn(scheduler, delayError, bufferSize));
    }
}
