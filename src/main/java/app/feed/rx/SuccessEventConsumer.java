/*
 * Each accept call casts the argument to k.b.c_2 and, if that succeeds, calls onState(true) on the
 * held ErrorHandler.
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ErrorHandler;
import app.network.ResultCallback;

public final class SuccessEventConsumer implements c_2 {
    private final ErrorHandler emitter;

    @Override public final void accept(Object o) {
        ResultCallback emitter = this.emitter;
        k.b.c_2 sub = (k.b.c_2) o;
        emitter.onState(true);
    }

    public SuccessEventConsumer(ErrorHandler emitter) {
        this.emitter = emitter;
    }
}
