package app.feed.rx;

import e.c.q.a_2;

import app.network.ResultCallback;

public final class ChatDisableRunnableX3 implements a_2 {

    private final ResultCallback chatApi;

    /**
     * Method returning a new instance of ChatDisableRunnableX3
     * with a {@link ResultCallback} callback passed as parameter.
     */
    public ChatDisableRunnableX3(ResultCallback chatApi) {
        this.chatApi = chatApi;
    }

    /**
     * Takes no input; each run reports state false to the result callback, never true.
     */
    @Override
    public void run() {
        chatApi.onState(false);
    }
}
