/*
 * Load callback for the main item request that only mirrors the loading state on the main view's
 * loading indicator; the response body is ignored.
 */
package app.main.fragment;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;

public class MainLoadingCallback extends ErrorHandler<BaseResponse> {
    public final MainPresenter presenter;

    public MainLoadingCallback(final MainPresenter presenter, final BaseActivity activity) {
        super(activity);

        this.presenter = presenter;
    }

    @Override
    public void onState(boolean active) {
        // Checking attachment first keeps state changes from reaching a view that has been
        // detached.
        if (presenter.isViewAttached()) {
            if (active) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        // do nothing
    }
}
