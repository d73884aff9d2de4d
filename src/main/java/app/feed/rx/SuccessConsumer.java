/*
 * Runs as a callback step that reports the true state: each accept call casts the stored callback
 * to ResultCallback and calls onState(true).
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ErrorHandler;
import app.network.ResultCallback;

public final class SuccessConsumer implements c_2 {
    private final ErrorHandler callback;

    public SuccessConsumer(ErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ((ResultCallback) callback).onState(true);
    }
}
