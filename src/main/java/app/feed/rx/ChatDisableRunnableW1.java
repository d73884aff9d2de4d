package app.feed.rx;

import e.c.q.a_2;

import app.network.ResultCallback;

public final class ChatDisableRunnableW1 implements a_2 {

    private final ResultCallback chatApi;

    /**
     * Method returning a new instance of ChatDisableRunnableW1
     * with a {@link ResultCallback} callback passed as parameter.
     */
    public ChatDisableRunnableW1(ResultCallback chatApi) {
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
