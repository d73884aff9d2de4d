/*
 * Starts the main screen's database fill once a push token is available. It asks Firebase for the
 * instance id asynchronously, then passes the token and a new MainSyncCallback to
 * ConfigService.fillDB. The callback wraps this presenter and the given activity, and the activity
 * is used for nothing else here.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment;

import c.e.a.b.q.j0;
import c.e.a.b.q.m_2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.service.ConfigService;
import app.mvp.android.BaseActivity;
import app.main.fragment.MainSyncCallback;
import app.main.fragment.MainView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class MainPresenter extends BasePresenter<MainView> {

    public ConfigService interactor;

    public MainPresenter(ConfigService interactor) {
        this.interactor = interactor;
    }

    public final void requestBalance(BaseActivity account) {
        ((j0<InstanceIdResult>) FirebaseInstanceId.getInstance().getInstanceId()).a(m_2.a, task -> {
            // When task.d() is false, the lambda returns early, so fillDB is not called and no
            // MainSyncCallback is created.
            if (!task.d()) { return; }
            final String token;
            if (task.b() != null) {
                token = task.b().getToken();
                interactor.fillDB(token, new MainSyncCallback(this, account));
            } else {
                // No instance id result: fall back to the token the view provides
                token = getView().getPushToken();
                interactor.fillDB(token, new MainSyncCallback(this, account));
            }
        });
    }
}
