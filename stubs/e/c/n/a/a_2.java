// Stand-in for RxAndroid's AndroidSchedulers (obfuscated name e.c.n.a.a_2): a() is the main-thread scheduler.
// Its tasks are posted to a Handler on the main Looper (android.os), through io.reactivex's executor scheduler.
package e.c.n.a;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class a_2 {

    // The Handler is made per task, so it always belongs to the current main Looper.
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private static final Scheduler REAL = Schedulers.from(MAIN);

    private static final e.c.k_2 MAIN_THREAD = new e.c.k_2() {
        @Override
        protected Scheduler real() {
            return REAL;
        }
    };

    private a_2() {
    }

    /** mainThread() */
    public static e.c.k_2 a() {
        return MAIN_THREAD;
    }
}
