/*
 * Keeps the ErrorHandler given at construction, and each run() call passes false to its onState
 * method.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ErrorHandler;

public final class TerminateRunnable implements a_2 {
    private final ErrorHandler callback;

    public TerminateRunnable(ErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onState(false);
    }
}
