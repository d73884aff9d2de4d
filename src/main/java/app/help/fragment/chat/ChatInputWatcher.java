/*
 * Watches the chat input and, after each edit, tells the view whether the text is empty.
 * setSendEnabled reads that flag inverted, so send is enabled only while text is present.
 */
package app.help.fragment.chat;

import android.text.Editable;
import android.text.TextUtils;

import app.input.watcher.ExtendedTextWatcher;
import app.input.watcher.TextWatcherUtils;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class ChatInputWatcher implements ExtendedTextWatcher {

    public final SupportChatFragment fragment;

    public ChatInputWatcher(SupportChatFragment fragment) {this.fragment = fragment;}

    @Override
    public void afterTextChanged(Editable s) {
        BasePresenter presenter = fragment.presenter;
        String value = s.toString();
        // Casts the presenter's view, so a SupportChatView must be attached whenever the text
        // changes.
        SupportChatView view = (SupportChatView) presenter.getView();
        view.setSendEnabled(TextUtils.isEmpty(value));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The before- and on-change events are only forwarded to the helper; all logic sits in
        // afterTextChanged.
        TextWatcherUtils.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherUtils.notifyTextChanged(this, s, start, before, count);
    }
}
