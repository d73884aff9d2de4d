// Stand-in for RxJava's Schedulers (obfuscated name e.c.s.a_2): field a is the io scheduler, handing on to
// io.reactivex.schedulers.Schedulers.io() (read at each use, so RxJavaPlugins hooks apply).
package e.c.s;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    public static final e.c.k_2 a = new e.c.k_2() {
        @Override
        protected Scheduler real() {
            return Schedulers.io();
        }
    };

    private a_2() {
    }
}
