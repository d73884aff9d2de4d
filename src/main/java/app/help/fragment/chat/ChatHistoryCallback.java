/*
 * Handles the history load started in SupportChatFragment.onStart. The returned list replaces the
 * view's messages, and a second history load follows whose result goes to the no-op
 * EmptyChatCallback. The loading flag shows or hides the view's loading indicator.
 */
package app.help.fragment.chat;

import app.chat.ChatMessage;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.ItemListResponse;

import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;

public class ChatHistoryCallback extends ErrorHandler<ItemListResponse> {

    public final SupportChatPresenter presenter;

    public ChatHistoryCallback(SupportChatPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(ItemListResponse result) {
        presenter.getView().setMessages(result.data);
        presenter.interactor.loadHistory(new EmptyChatCallback(presenter));
    }

    @Override
    public void onState(boolean isLoading) {if (isLoading) presenter.getView().showLoading();
    else presenter.getView().hideLoading();}
}
