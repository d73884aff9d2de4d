// Stand-in for RxJava's internal CompletableSubscribeOn (obfuscated name e.c.r.e.a.c_2), handing on to
// io.reactivex.Completable.subscribeOn.
package e.c.r.e.a;

public class c_2 extends e.c.b_2 {

    public c_2(e.c.b_2 source, e.c.k_2 scheduler) {
        super(source.toCompletable().subscribeOn(scheduler));
    }
}
