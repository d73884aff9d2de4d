// Stand-in for RxJava's internal ObservableScalarXMap.ScalarXMapObservable (obfuscated name e.c.r.e.c.k_2):
// maps one value to a source when subscribed, handing on to io.reactivex.Observable.defer.
package e.c.r.e.c;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class k_2<T, R> extends e.c.h_2<R> {

    public k_2(T value, Function<? super T, ? extends e.c.i_2<? extends R>> mapper) {
        super(Observable.defer(() -> mapper.apply(value)));
    }
}
