/*
 * Callback for sending a text message. It keeps no presenter reference and ignores both the
 * response and the loading state, so errors are left to the ErrorHandler base.
 */
package app.help.fragment.chat;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;

public class ChatSendCallback extends ErrorHandler<BaseResponse> {

    public ChatSendCallback(SupportChatPresenter presenter, BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(BaseResponse result) {
    }

    @Override
    public void onState(boolean isLoading) {
    }
}
