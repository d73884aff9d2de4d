package app.feed.rx;

import e.c.q.a_2;

import app.network.ErrorHandler;

public final class ActivationDisableRunnableX2 implements a_2 {

    private final ErrorHandler api;

    /**
     * Method returning a new instance of ActivationDisableRunnableX2
     * with a {@link ErrorHandler} callback passed as parameter.
     */
    public ActivationDisableRunnableX2(ErrorHandler api) {
        this.api = api;
    }

    /**
     * Takes no input; each run only reports state false to the error handler.
     */
    @Override
    public void run() {
        api.onState(false);
    }
}
