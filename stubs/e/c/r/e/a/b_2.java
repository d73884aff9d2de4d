// Stand-in for RxJava's internal CompletableObserveOn (obfuscated name e.c.r.e.a.b_2), handing on to
// io.reactivex.Completable.observeOn.
package e.c.r.e.a;

public class b_2 extends e.c.b_2 {

    public b_2(e.c.b_2 source, e.c.k_2 scheduler) {
        super(source.toCompletable().observeOn(scheduler));
    }
}
