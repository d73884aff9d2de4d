/*
 * Receives the FAQ load result for FaqFragment: the loading state switches the view's indicator,
 * and a non-empty Quiz list goes to showItems.
 */
package app.help.faq;

import java.util.List;

import app.model.quiz.Quiz;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.SessionListResponse;

import ru.obmetra.idabonent.presentation.feature.help.fragment.faq.FaqPresenter;

public class FaqLoadCallback extends ErrorHandler {

    public final FaqPresenter presenter;

    public FaqLoadCallback(final FaqPresenter presenter, final BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean active) {
        if (active) {
            presenter.getView().showLoading();
        } else {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onResult(final BaseResponse response) {
        // A response that is not a SessionListResponse makes this cast throw ClassCastException; a
        // null or empty list leaves the items already shown untouched.
        final List<Quiz> items = ((SessionListResponse) response).data;
        if (items != null && !items.isEmpty()) {
            presenter.getView().showItems(items);
        }
    }
}
