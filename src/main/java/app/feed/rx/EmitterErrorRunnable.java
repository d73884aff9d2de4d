/*
 * When run, calls onState(false) on the stored ResultCallback; this is the same action the
 * ErrorHandler runnables here take on theirs.
 */
package app.feed.rx;

import e.c.q.a_2;

import app.network.ResultCallback;

public final class EmitterErrorRunnable implements a_2 {
    private final ResultCallback emitter;

    @Override public final void run() {
        ResultCallback emitter = this.emitter;
        emitter.onState(false);
    }

    public EmitterErrorRunnable(ResultCallback emitter) {
        this.emitter = emitter;
    }
}
