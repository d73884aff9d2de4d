// Stand-in for RxJava's internal FlowableInternalHelper.RequestMax (obfuscated name e.c.r.e.b.j_2): requests
// everything from the subscription it is given.
package e.c.r.e.b;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public enum j_2 implements Consumer<Subscription> {
    INSTANCE;

    @Override
    public void accept(Subscription s) {
        s.request(Long.MAX_VALUE);
    }
}
