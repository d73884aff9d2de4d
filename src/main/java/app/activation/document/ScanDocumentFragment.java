/*
 * Shows the instruction screen for document scanning, which can also offer login through an
 * external banking app. onStart posts a load whose callback shows or hides the login button.
 * Tapping the button launches the external login activity for a result, carrying a fresh random
 * state value. onActivityResult checks the returned state against the saved one, then passes the
 * authorization code to the interactor. The authorization callback stores the model and calls
 * forwardResult, which opens the activation screen.
 */
package app.activation.document;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.security.SecureRandom;

import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationRouter;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.mvp.core.MvpPresenter;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.description.StepServiceDescriptionScanDocumentPresenter;

import tele2.id.abonent.R;

public class ScanDocumentFragment extends PresenterFragment implements ScanDocumentView {

    public StepServiceDescriptionScanDocumentPresenter presenter;
    public View signSberView;
    public View loadingView;
    public static final String TAG = ScanDocumentFragment.class.getCanonicalName();

    /**
     * The same key names the state extra sent to and read back from the external app, and it also
     * saves sberState in the instance state bundle.
     */
    private static final String SBER_STATE_KEY = "ru.sberbank.mobile.extra.EXTRA_STATE";

    /**
     * Holds the state value of the pending login request; it is null when none is pending or once
     * a result has been checked.
     */
    private String sberState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).descriptionScanServicePresenter.get();
        super.onCreate(savedInstanceState);
        // Restored so that a result arriving after the activity was recreated, while the external
        // app was in front, can still be matched.
        if (savedInstanceState != null) {
            sberState = savedInstanceState.getString(SBER_STATE_KEY);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SBER_STATE_KEY, sberState);
    }

    private static String newSberState() {
        // 16 random bytes (128 bits) encode to 22 URL-safe characters without padding, since 128 /
        // 6 rounds up to 22. NO_WRAP keeps the value on one line.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_description_scan_document_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.passport_instruction_personal_toolbar);
        toolbar.setNavigationOnClickListener(button -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        signSberView = view.findViewById(R.id.passport_instruction_personal_sign_sber_view);

        loadingView = view.findViewById(R.id.passport_instruction_personal_loading_view);

        StepsView stepsView = view.findViewById(R.id.passport_instruction_personal_steps_view);

        stepsView.showPartialSteps();
        view.findViewById(R.id.passport_instruction_personal_start_scanning_view).setOnClickListener(button -> {
            ActivationRouter router = ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router;
            // The target is fully qualified because it shares this class's simple name.
            router.replaceScreen(new activation.document.scan.ScanDocumentFragment(), activation.document.scan.ScanDocumentFragment.TAG);
        });
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning from the external app or from another screen reloads
        // the data and re-evaluates the login button.
        presenter.interactor.post(new DescriptionLoadCallback(presenter, hostActivity));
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
    public void forwardResult(@NonNull ActivationInfo data) {
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).openActivation(data);
    }

    @Override
    public void showSberLogin() {
        // Each call replaces the listener, and the visibility is set afterwards, so the button
        // never appears without one.
        signSberView.setOnClickListener(button -> {
            Intent intent = new Intent();

            intent.setComponent(new ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"));

            PackageManager pm = hostActivity.getPackageManager();

            ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // If no installed activity matches the component, the tap does nothing.
            if (info != null) {
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_CLIENT_ID", "SBER_CLIENT_ID_PLACEHOLDER");

                // A new state is made on every tap, so only the latest launch's result can pass
                // the check in onActivityResult.
                sberState = newSberState();

                intent.putExtra(SBER_STATE_KEY, sberState);

                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_NONCE", "n-0S6_WzA2Mj");

                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_REDIRECT_URI", "redirect.example/sber-auth");

                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_SCOPE", "openid maindoc name birthdate place_of_birth gender citizenship address_reg");

                startActivityForResult(intent, 519);
            }
        });

        signSberView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSberLogin() {
        signSberView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are dropped without a message.
        if (resultCode == Activity.RESULT_OK) {
            // This must match the request code passed to startActivityForResult in showSberLogin.
            if (requestCode == 519) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String result = extras.getString("ru.sberbank.mobile.extra.EXTRA_RESULT");
                    if (result != null) {
                        int hash = result.hashCode();
                        int resource;

                        // The switch branches on the hash, and each case confirms the text with
                        // equals, so a different string with a matching hash returns without
                        // action. The failure value shows an error; any other value returns
                        // silently.
                        switch (hash) {
                            case -1149187101:
                                //SUCCESS
                                if (!result.equals("SUCCESS")) {
                                    return;
                                }
                                break;
                            case -368591510:
                                //FAILURE
                                if (result.equals("FAILURE")) {
                                    resource = R.string.error_fetching_data;
                                    showSnackbar(resource);
                                }
                                return;
                            default:
                                return;
                        }

                        String expectedState = sberState;
                        // The state is cleared before comparing, so it can be accepted only once.
                        // A repeated or unrequested result then finds it null and shows the error.
                        sberState = null;
                        if (expectedState == null || !expectedState.equals(extras.getString(SBER_STATE_KEY))) {
                            showSnackbar(R.string.error_fetching_data);
                            return;
                        }

                        // The code is passed on as read; a missing extra gives null.
                        String code = extras.getString("ru.sberbank.mobile.extra.AUTHORIZATION_CODE");
                        presenter.interactor.authorize(code, new AuthorizationResultCallback(presenter, hostActivity));
                    }
                }
            }
        }
    }
}
