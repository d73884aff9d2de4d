// Stand-in for RxJava's internal FlowableFlattenIterable (obfuscated name e.c.r.e.b.g_2), handing on to
// io.reactivex.Flowable.flatMapIterable.
package e.c.r.e.b;

import io.reactivex.functions.Function;

public class g_2<T, R> extends e.c.d_2<R> {

    public g_2(e.c.d_2<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper, int prefetch) {
        super(source.toFlowable().flatMapIterable(mapper, prefetch));
    }
}
