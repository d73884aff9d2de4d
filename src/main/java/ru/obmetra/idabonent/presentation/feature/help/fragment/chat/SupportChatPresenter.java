/*
 * Presenter for the support chat view that only keeps the SessionService passed to its constructor
 * in a public field for other code to use.
 */
package ru.obmetra.idabonent.presentation.feature.help.fragment.chat;

import app.service.SessionService;
import app.help.fragment.chat.SupportChatView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class SupportChatPresenter extends BasePresenter<SupportChatView> {

    public SessionService interactor;

    public SupportChatPresenter(SessionService interactor) {
        this.interactor = interactor;
    }

}
