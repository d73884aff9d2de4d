// Stand-in for RxJava's internal ObservableEmpty (obfuscated name e.c.r.e.c.d_2): field a is the shared empty
// source, handing on to io.reactivex.Observable.empty().
package e.c.r.e.c;

import io.reactivex.Observable;

public class d_2 extends e.c.h_2<Object> {

    /** INSTANCE */
    @SuppressWarnings("rawtypes")
    public static final e.c.h_2 a = new d_2();

    private d_2() {
        super(Observable.empty());
    }
}
