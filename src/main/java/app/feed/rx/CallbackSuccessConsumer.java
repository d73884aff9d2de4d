/*
 * Holds an ErrorHandler and, on every accept call, reports state true to it; the accepted object
 * is ignored.
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ErrorHandler;

public final class CallbackSuccessConsumer implements c_2 {
    private final ErrorHandler callback;

    public CallbackSuccessConsumer(ErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.onState(true);
    }
}
