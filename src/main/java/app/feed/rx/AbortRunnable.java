/*
 * When run, calls onState(false) on the ErrorHandler given at construction;
 * RemoteApiClient.uploadFile puts one in its request chain.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ErrorHandler;

public final class AbortRunnable implements a_2 {
    private final ErrorHandler emitter;

    @Override public final void run() {
        ErrorHandler emitter = this.emitter;
        emitter.onState(false);
    }

    public AbortRunnable(ErrorHandler emitter) {
        this.emitter = emitter;
    }
}
