/*
 * Has the same body as DisableRunnable: each run call passes false to the stored ErrorHandler's
 * onState.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ErrorHandler;

public final class DismissRunnable implements a_2 {
    private final ErrorHandler callback;

    public DismissRunnable(ErrorHandler callback) {
        this.callback = callback;
    }
    @Override
    public final void run() {
        callback.onState(false);
    }
}
