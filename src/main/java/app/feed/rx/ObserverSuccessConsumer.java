/*
 * Holds a ResultCallback and reports state true to it on every accept call, ignoring the accepted
 * object.
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ResultCallback;

public final class ObserverSuccessConsumer implements c_2 {
    private final ResultCallback observer;

    public ObserverSuccessConsumer(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public final void accept(Object obj) {
        this.observer.onState(true);
    }
}
