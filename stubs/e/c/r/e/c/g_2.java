// Stand-in for RxJava's internal ObservableJust (obfuscated name e.c.r.e.c.g_2), handing on to
// io.reactivex.Observable.just.
package e.c.r.e.c;

import io.reactivex.Observable;

public class g_2<T> extends e.c.h_2<T> {

    public g_2(T value) {
        super(Observable.just(value));
    }
}
