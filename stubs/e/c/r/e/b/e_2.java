// Stand-in for RxJava's internal FlowableFilter (obfuscated name e.c.r.e.b.e_2), handing on to
// io.reactivex.Flowable.filter.
package e.c.r.e.b;

import io.reactivex.functions.Predicate;

public class e_2<T> extends e.c.d_2<T> {

    public e_2(e.c.d_2<T> source, Predicate<? super T> predicate) {
        super(source.toFlowable().filter(predicate));
    }
}
