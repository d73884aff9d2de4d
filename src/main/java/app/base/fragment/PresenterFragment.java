package app.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.core.LoadingHelper;
import app.mvp.core.MvpPresenter;
import app.mvp.core.MvpView;

public abstract class PresenterFragment<V extends MvpView, P extends MvpPresenter<V>> extends ChatBadgeFragment implements MvpView {
    public P presenter;

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A presenter is fetched for each new view, so it follows the view lifecycle, not the
        // fragment's.
        presenter = getPresenter();
        presenter.bindLifecycle(getViewLifecycleOwner().getLifecycle());
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the view lifecycle owner is still available; the
        // guard avoids detaching twice.
        presenter.unbindLifecycle(getViewLifecycleOwner().getLifecycle());
        if (presenter.isViewAttached()) presenter.detachView();

        super.onDestroyView();
    }

    public abstract P getPresenter();
}
