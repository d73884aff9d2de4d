/*
 * Handles the account sync result: when the view is attached, it shows the returned UserProfile
 * and then starts a status load with MainStatusCallback, so the status update follows the account
 * update. Loading state is ignored, and errors go to CallbackUtils.notifyError.
 */
package app.main.fragment;

import app.model.UserProfile;
import app.mvp.android.BaseActivity;
import app.network.CallbackUtils;
import app.network.ResultCallback;
import app.session.response.AccountResponse;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;

public class MainSyncCallback implements ResultCallback {
    public final MainPresenter presenter;
    public final BaseActivity activity;

    public MainSyncCallback(final MainPresenter presenter, final BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        CallbackUtils.notifyError(this, t);
    }

    @Override
    public void onState(boolean active) {
        // do nothing
    }

    @Override
    public void onResult(BaseResponse response) {
        // A response that is not an AccountResponse makes this cast throw ClassCastException.
        final BaseResponse accountResponse = (AccountResponse) response;
        if (presenter.isViewAttached()) {
            presenter.getView().showAccount((UserProfile) accountResponse.data);
            presenter.interactor.loadStatus(new MainStatusCallback(presenter, activity));
        }
    }
}
