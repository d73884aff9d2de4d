/*
 * Calls onState(true) on its ResultCallback when accepted, after casting the argument to k.b.c_2;
 * RemoteApiClient.post uses one.
 */
package app.feed.rx;

import e.c.q.c_2;

import app.network.ResultCallback;

public final class SingleResultConsumer implements c_2 {
    private final ResultCallback emitter;

    @Override public final void accept(Object o) {
        ResultCallback emitter = this.emitter;
        k.b.c_2 sub = (k.b.c_2) o;
        emitter.onState(true);
    }

    public SingleResultConsumer(ResultCallback emitter) {
        this.emitter = emitter;
    }
}
