// Stand-in for RxJava's internal FlowableMap (obfuscated name e.c.r.e.b.l_2), handing on to
// io.reactivex.Flowable.map.
package e.c.r.e.b;

import io.reactivex.functions.Function;

public class l_2<T, U> extends e.c.d_2<U> {

    public l_2(e.c.d_2<T> source, Function<? super T, ? extends U> mapper) {
        super(source.toFlowable().map(mapper));
    }
}
