package app.feed.rx;

import e.c.q.c_2;

import app.network.ErrorHandler;

public final class ChatReadAcceptorV1 implements c_2<k.b.c_2> {

    private final ErrorHandler api;

    /**
     * Method returning a new instance of ChatReadAcceptorV1
     * with a {@link ErrorHandler} callback passed as parameter.
     */
    public ChatReadAcceptorV1(ErrorHandler api) {
        this.api = api;
    }

    /**
     * Ignores the received value; each call only reports state true to the handler.
     */
    @Override
    public void accept(k.b.c_2 t) {
        api.onState(true);
    }
}
