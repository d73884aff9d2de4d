/*
 * View contract for the support chat: list updates, the inverted send flag (true means empty
 * input) and the upload loader's visibility.
 */
package app.help.fragment.chat;

import java.util.List;

import app.chat.ChatMessage;
import app.mvp.core.MvpView;

public interface SupportChatView extends MvpView {

    void addMessage(ChatMessage message);

    void setSendEnabled(boolean enabled);

    void setLoaderVisible(boolean visible);

    void setMessages(List<ChatMessage> items);
}
