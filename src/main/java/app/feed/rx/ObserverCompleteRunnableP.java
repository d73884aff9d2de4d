/*
 * Holds a ResultCallback and reports state false to it through onState(false) each time run() is
 * invoked.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ResultCallback;

public final class ObserverCompleteRunnableP implements a_2 {
    private final ResultCallback observer;

    public ObserverCompleteRunnableP(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        this.observer.onState(false);
    }
}
