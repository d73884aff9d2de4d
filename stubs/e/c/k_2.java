// Stand-in for RxJava's Scheduler (obfuscated name e.c.k_2): a real io.reactivex.Scheduler that hands every
// worker and direct task on to the scheduler returned by real(), looked up at each use.
package e.c;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class k_2 extends Scheduler {

    /** The io.reactivex scheduler this one runs its work on. */
    protected abstract Scheduler real();

    @Override
    public Worker createWorker() {
        return real().createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return real().scheduleDirect(run, delay, unit);
    }

    @Override
    public long now(TimeUnit unit) {
        return real().now(unit);
    }
}
