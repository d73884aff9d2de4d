/*
 * Callback for history reloads whose result is not needed. The response and loading state are
 * dropped, the presenter argument is unused, and only errors go on to CallbackUtils.notifyError.
 */
package app.help.fragment.chat;

import app.network.CallbackUtils;
import app.network.ResultCallback;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;

public class EmptyChatCallback implements ResultCallback<BaseResponse> {

    public EmptyChatCallback(SupportChatPresenter presenter) {
    }

    @Override
    public void onResult(BaseResponse result) {
    }

    @Override
    public void onError(Throwable throwable) {
        CallbackUtils.notifyError(this, throwable);
    }

    @Override
    public void onState(boolean isLoading) {
    }
}
