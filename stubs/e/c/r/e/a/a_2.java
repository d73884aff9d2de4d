// Stand-in for RxJava's internal CompletableFromAction (obfuscated name e.c.r.e.a.a_2), handing on to
// io.reactivex.Completable.fromAction.
package e.c.r.e.a;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

public class a_2 extends e.c.b_2 {

    public a_2(Action action) {
        super(Completable.fromAction(action));
    }
}
