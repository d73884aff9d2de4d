/*
 * Main screen that offers SIM activation, service activation, replenishment and help, and keeps
 * these actions in step with the session. onCreate takes the MainPresenter from the activation
 * component. onViewCreated binds the views and click handlers, builds an AppSessionRequest from
 * device data, signs it with HmacSHA256 and, when a session is active, loads items with
 * MainLoadingCallback and MainFailureCallback. onResume covers the other case: without an active
 * session it either calls requestBalance or loads status through MainStatusCallback.
 * MainStatusCallback then drives the MainView methods below to show, hide and relabel the actions.
 */
package app.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import c.b.a.e_2;
import c.e.a.c.z.q;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import e.c.t.a_2;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.model.UserProfile;
import app.model.activation.ActivationService;
import app.model.activation.request.ActivationParams;
import app.model.network.NetworkTypeInfo;
import app.session.request.AppSessionRequest;
import app.ui.dialog.ErrorDialog;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainPresenter;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;

import tele2.id.abonent.R;

public class MainFragment extends PresenterFragment implements MainView {

    public static final String TAG = MainFragment.class.getCanonicalName();

    public MainPresenter presenter;

    public TextView registrationSimView;
    public View continueSimView;
    public TextView registrationServiceView;
    public View registrationServiceGroupView;
    public TextView contentDescriptionView;
    public View replenishView;
    public View loadingView;
    public View progressActionsView;
    public TextView supportBadgeView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so getPresenter() returns it if the base class reads it during
        // creation.
        presenter = ((ActivationComponentImpl) Globals.component).mainPresenter.get();

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only while the view is attached and no session is active; the active-session case
        // is handled by loadItems in onViewCreated.
        if (presenter.isViewAttached() && !presenter.getView().isSessionActive()) {
            // isAppVersionCurrent reads false when nothing is stored, because the default -1 never
            // equals 192, so a first run takes the requestBalance branch.
            if (!presenter.getView().isAppVersionCurrent()) {
                presenter.requestBalance(hostActivity);
            } else {
                presenter.interactor.loadStatus(new MainStatusCallback(presenter, hostActivity));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registrationSimView = view.findViewById(R.id.main_registration_sim_view);
        registrationSimView.setOnClickListener(v -> {
            q.b(hostActivity, false);
            ActivationActivity.start(hostActivity);
        });
        continueSimView = view.findViewById(R.id.main_continue_sim_view);

        registrationServiceView = view.findViewById(R.id.main_registration_service_view);
        registrationServiceGroupView = view.findViewById(R.id.main_registration_service_group_view);

        // This default listener is replaced by showContinueService and put back by
        // showNewServiceFlow.
        registrationServiceGroupView.setOnClickListener(v -> {
            q.c(hostActivity, false);
            ActivationServiceActivity.start(hostActivity);
        });

        contentDescriptionView = view.findViewById(R.id.main_content_description_view);
        replenishView = view.findViewById(R.id.main_replenish_view);
        replenishView.setOnClickListener(v -> ReplenishActivity.start(hostActivity));

        loadingView = view.findViewById(R.id.main_loading_view);
        progressActionsView = view.findViewById(R.id.main_progress_actions_view);

        supportBadgeView = view.findViewById(R.id.main_support_badge_view);

        final View supportView = view.findViewById(R.id.main_support_view);
        supportView.setOnClickListener((v) -> ChooseHelpActivity.launch(hostActivity));

        final String model = Build.MODEL;
        final String osVersion = "Android " + Build.VERSION.RELEASE;
        final TelephonyManager telephonyManager = (TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // NETWORK_TYPE_UNKNOWN is used when no telephony service exists.
        final String networkType = NetworkTypeInfo.getType(telephonyManager != null ? telephonyManager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN).getType();
        final String language = Locale.getDefault().getLanguage();
        final int partnerId = hostActivity.getResources().getInteger(R.integer.partner_id);
        // 192 is the same constant that isAppVersionCurrent compares the stored preference value
        // with.
        final AppSessionRequest request = new AppSessionRequest(model, osVersion, networkType, language, 192, partnerId, null);

        // sign the request fields, sorted by key, with the app secret
        final Gson gson = q.a();
        final JsonObject json = gson.toJsonTree(request).getAsJsonObject();
        // A TreeMap keeps its keys in natural order, so the JSON text, and with it the signature,
        // does not depend on the order in which the request's fields were serialized.
        final TreeMap map = new TreeMap<>();
        e_2.c(json.entrySet()).a(entry -> q.a(map, entry));
        // The signed text is this JSON rendering of the map, not the request object itself.
        final String payload = gson.toJsonTree(map).toString();
        // Signing is skipped only for an empty payload; in that case hashSign keeps whatever the
        // constructor gave it.
        if (!TextUtils.isEmpty(payload)) {
            String signature;
            try {
                final Mac mac = Mac.getInstance("HmacSHA256");
                // The key is the bytes of the app_secret string resource and the message is the
                // payload bytes, both in the platform default charset; NO_WRAP puts the Base64
                // digest on one line with no trailing newline.
                mac.init(new SecretKeySpec(hostActivity.getString(R.string.app_secret).getBytes(), "HmacSHA256"));
                signature = Base64.encodeToString(mac.doFinal(payload.getBytes()), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                signature = null;
            }
            request.hashSign = signature;
        }

        // Items load only with an active session while the view is attached; MainLoadingCallback
        // drives the loading view and ignores the response.
        if (presenter.isViewAttached() && presenter.getView().isSessionActive()) {
            presenter.interactor.loadItems(request, new MainLoadingCallback(presenter, hostActivity),
                    new MainFailureCallback(presenter, hostActivity));
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showErrorMessage(final int code) {
        q.a(hostActivity, code, null, replenishView);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContinueService(final ActivationService service) {
        // Replaces the default click handler, so the service button resumes the given activation
        // instead of starting a new one.
        registrationServiceView.setText(R.string.main_continue_activation_service);
        contentDescriptionView.setText(R.string.main_connect_continue_description);
        registrationServiceGroupView.setOnClickListener((final View v) ->
                ActivationServiceActivity.startWithActivation(hostActivity, service));
    }

    @Override
    public void showContinueSim(final ActivationParams params) {
        // The continue view is made visible and clickable only here, using the saved parameters;
        // the main SIM button is relabeled to start a fresh activation.
        continueSimView.setVisibility(View.VISIBLE);
        continueSimView.setOnClickListener((final View v) ->
                ActivationActivity.startWithActivation(hostActivity, params));

        registrationSimView.setText(R.string.main_new_activation_sim);
        contentDescriptionView.setText(R.string.main_connect_continue_description);
    }

    @Override
    public void showNewSimFlow() {
        q.a((Context) hostActivity, (String) null);

        // Hides the continue view that showContinueSim may have shown.
        continueSimView.setVisibility(View.GONE);
        registrationSimView.setText(R.string.main_activation_sim);
        contentDescriptionView.setText(R.string.main_connect_description);
    }

    @Override
    public void showNewServiceFlow() {
        q.b((Context) hostActivity, (String) null);

        registrationServiceView.setText(R.string.main_activation_service);
        contentDescriptionView.setText(R.string.main_connect_description);
        // Restores the same handler that onViewCreated installs, undoing any listener set by
        // showContinueService.
        registrationServiceGroupView.setOnClickListener((final View v) -> {
            q.c(hostActivity, false);
            ActivationServiceActivity.start(hostActivity);
        });
    }

    @Override
    public void showSimButton() {
        registrationSimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSimButton() {
        registrationSimView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressActions() {
        // While status loads, every action view is hidden so that none can be tapped during the
        // update.
        replenishView.setVisibility(View.GONE);
        registrationSimView.setVisibility(View.GONE);
        continueSimView.setVisibility(View.GONE);
        registrationServiceGroupView.setVisibility(View.GONE);

        progressActionsView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress view and shows the replenish button again. The SIM and service buttons
     * come back through the status result.
     */
    @Override
    public void hideProgressActions() {
        progressActionsView.setVisibility(View.GONE);
        replenishView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServiceGroup() {
        registrationServiceGroupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideServiceGroup() {
        registrationServiceGroupView.setVisibility(View.GONE);
    }

    @Override
    public TextView getBadgeView() {
        return supportBadgeView;
    }

    @Override
    public boolean isSimFlowStarted() {
        return q.b(hostActivity);
    }

    @Override
    public boolean isServiceFlowStarted() {
        return q.c(hostActivity);
    }

    @Override
    public boolean isAppVersionCurrent() {
        // Reads the value stored under APP_SESSION_VERSION_APP, defaulting to -1 when it is
        // absent; for example, a stored 192 gives true, and an absent value gives -1 and so false.
        return hostActivity.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE)
                .getInt("APP_SESSION_VERSION_APP", -1) == 192;
    }

    @Override
    public void showAccount(UserProfile userProfile) {
        // showAccount runs q.d before storing the profile, while saveAccount makes only the q.a
        // call.
        q.d(hostActivity);

        q.a(hostActivity, userProfile);
    }

    @Override
    public boolean isSessionActive() {
        return q.a((Context) hostActivity);
    }

    @Override
    public String getPushToken() {
        // Returns null when no token has been stored under APP_SESSION_PUSH_TOKEN_KEY.
        return hostActivity.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE)
                .getString("APP_SESSION_PUSH_TOKEN_KEY", null);
    }

    @Override
    public void showNetworkError(a_2<Object> function) {
        // The dialog's action calls the given function with a fresh Object, so the caller supplies
        // what that action does.
        new ErrorDialog(hostActivity, getString(R.string.error_network), getString(R.string.dialog_scanning_repeat),
                () -> function.a(new Object())).show();
    }

    @Override
    public void saveAccount(final UserProfile userProfile) {
        q.a(hostActivity, userProfile);
    }
}
