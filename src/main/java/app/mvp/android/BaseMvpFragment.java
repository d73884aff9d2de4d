/*
 * Base screen that extends BaseActivity and pairs itself with a presenter. onCreate builds the
 * presenter, binds it to the lifecycle and attaches this screen as its view, and onDestroy undoes
 * both.
 */
package app.mvp.android;

import android.os.Bundle;

import app.mvp.core.LoadingHelper;
import app.mvp.core.MvpPresenter;
import app.mvp.core.MvpView;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView {

    public P presenter;

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field stays null until super.onCreate has returned and this line runs.
        presenter = createPresenter();
        presenter.bindLifecycle(getLifecycle());
        // This cast is unchecked, so a subclass must itself implement V.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unbindLifecycle(getLifecycle());

        // The check skips detaching when the presenter reports that no view is attached.
        if (presenter.isViewAttached()) {
            presenter.detachView();
        }
    }
}
