/*
 * Contract that MainFragment implements for MainPresenter and the main callbacks: methods that
 * show, hide or relabel the SIM, service, replenish and progress actions, queries for session,
 * flow and app-version state that steer those callbacks, and access to the account and push token.
 */
package app.main.fragment;

import e.c.t.a_2;

import app.model.UserProfile;
import app.model.activation.ActivationService;
import app.model.activation.request.ActivationParams;
import app.mvp.core.MvpView;

public interface MainView extends MvpView {
    void showContinueService(final ActivationService service);

    void showContinueSim(final ActivationParams params);

    void showNewSimFlow();

    void showNewServiceFlow();

    void showSimButton();

    void hideSimButton();

    void showServiceGroup();

    void hideServiceGroup();

    void showErrorMessage(final int code);

    boolean isSimFlowStarted();

    boolean isServiceFlowStarted();

    boolean isAppVersionCurrent();

    void showAccount(final UserProfile userProfile);

    void saveAccount(final UserProfile userProfile);

    boolean isSessionActive();

    String getPushToken();

    void showNetworkError(a_2<Object> function);

    void showProgressActions();

    void hideProgressActions();
}
