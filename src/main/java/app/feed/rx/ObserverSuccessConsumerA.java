/*
 * Holds a ResultCallback and reports state true to it each time accept is called, whatever object
 * is passed.
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ResultCallback;

public final class ObserverSuccessConsumerA implements c_2 {
    private final ResultCallback observer;

    public ObserverSuccessConsumerA(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public final void accept(Object obj) {
        this.observer.onState(true);
    }
}
