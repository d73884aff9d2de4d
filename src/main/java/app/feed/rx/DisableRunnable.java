/*
 * Runs as a callback step that reports the false state through the stored ErrorHandler's onState
 * each time run is called.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ErrorHandler;

public final class DisableRunnable implements a_2 {
    private final ErrorHandler callback;

    public DisableRunnable(ErrorHandler callback) {
        this.callback = callback;
    }
    @Override
    public final void run() {
        callback.onState(false);
    }
}
