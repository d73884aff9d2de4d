/*
 * Feed listener passed to loadItems alongside MainLoadingCallback; it overrides nothing here and
 * only holds the presenter and activity it was built with.
 */
package app.main.fragment;

import app.feed.rx.FeedPresenter;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;

public class MainFailureCallback implements FeedPresenter.FeedListener {
    public final MainPresenter presenter;
    public final BaseActivity activity;

    public MainFailureCallback(final MainPresenter presenter, final BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
