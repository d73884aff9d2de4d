package app.feed.rx;

import e.c.q.a_2;

import app.network.ResultCallback;

public final class ChatReadRunnableV2 implements a_2 {

    private final ResultCallback chatApi;

    /**
     * Method returning a new instance of ChatReadRunnableV2
     * with a {@link ResultCallback} callback passed as parameter.
     */
    public ChatReadRunnableV2(ResultCallback chatApi) {
        this.chatApi = chatApi;
    }

    /**
     * Takes no input; each run only reports state false to the chat callback.
     */
    @Override
    public void run() {
        chatApi.onState(false);
    }
}
