/*
 * View contract for the FAQ screen, adding list display to MvpView.
 */
package app.help.faq;

import java.util.List;

import app.model.quiz.Quiz;
import app.mvp.core.MvpView;

public interface FaqView extends MvpView {
    void showItems(final List<Quiz> items);
}
