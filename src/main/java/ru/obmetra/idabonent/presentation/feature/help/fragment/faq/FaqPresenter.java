/*
 * Presenter for the FAQ view that only keeps the SessionService passed to its constructor in a
 * public field.
 */
package ru.obmetra.idabonent.presentation.feature.help.fragment.faq;

import app.service.SessionService;
import app.help.faq.FaqView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class FaqPresenter extends BasePresenter<FaqView> {

    public SessionService interactor;

    public FaqPresenter(SessionService interactor) {
        this.interactor = interactor;
    }
}
