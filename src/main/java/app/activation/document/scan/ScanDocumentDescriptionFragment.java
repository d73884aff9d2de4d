/*
 * Drives the document step, where the user can either scan a document or sign in through another
 * app's login activity. Each onStart reloads the activation data, and SignInResultCallback shows
 * or hides the sign button from the operator's signAvailable flag. Tapping the sign button
 * launches the external activity with a fresh random state. onActivityResult checks the returned
 * state against it and, on a match, sends the authorization code through the presenter's resources
 * with an AuthCodeCallback, which routes the flow onward. The start button instead switches to
 * ScanDocumentFragment.
 */
package app.activation.document.scan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.activation.scandocument.ScanDocumentFragment;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.mvp.core.MvpPresenter;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.description.StepDescriptionScanDocumentPresenter;

import tele2.id.abonent.R;

public class ScanDocumentDescriptionFragment extends PresenterFragment implements ScanDocumentView {

    public static final String TAG = ScanDocumentDescriptionFragment.class.getCanonicalName();

    public StepDescriptionScanDocumentPresenter presenter;
    public View signButton;
    public View loadingView;
    /**
     * State value of the pending external sign-in. It is null when none is pending or after a
     * result has used it. It is saved in onSaveInstanceState and restored in onCreate, so the
     * check still works if this fragment is recreated while the other app is in front.
     */
    private String authState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so getPresenter already returns it during the base
        // class's creation. The cast requires the first subcomponent to be a SimFlowComponent.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).descriptionScanPresenter.get();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            authState = savedInstanceState.getString("auth_state");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("auth_state", authState);
    }

    @Override
    public void onStart() {
        super.onStart();
        StepDescriptionScanDocumentPresenter presenter = this.presenter;
        // Runs on every start, including a return from the external app, so the sign button's
        // visibility is refreshed from newly loaded activation data.
        presenter.resources.loadActivation(new SignInResultCallback(presenter, hostActivity));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_description_scan_document_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.passport_instruction_personal_toolbar);
        toolbar.setNavigationOnClickListener((v) -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);
        signButton = view.findViewById(R.id.passport_instruction_personal_sign_sber_view);
        loadingView = view.findViewById(R.id.passport_instruction_personal_loading_view);

        final StepsView shapesView = view.findViewById(R.id.passport_instruction_personal_steps_view);
        shapesView.showPartialSteps();

        View startButton = view.findViewById(R.id.passport_instruction_personal_start_scanning_view);
        startButton.setOnClickListener((v) -> ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).switcher.showFragment(new ScanDocumentFragment(), ScanDocumentFragment.TAG));
    }

    @Nullable
    @Override
    public MvpPresenter getPresenter() {
        return presenter;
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
    public void showSignButton() {
        signButton.setOnClickListener((v) -> {
            Intent intent = new Intent();
            ComponentName name = new ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity");
            intent.setComponent(name);

            PackageManager packageManager = hostActivity.getPackageManager();

            // With MATCH_DEFAULT_ONLY, resolution returns null when no installed app provides that
            // activity. In that case the tap does nothing and no state is issued.
            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_CLIENT_ID", "YOUR_CLIENT_ID");
                // A new random state is issued per launch and overwrites any earlier one, so only
                // the result of the latest launch can match.
                authState = UUID.randomUUID().toString();
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_STATE", authState);
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_NONCE", "n-0S6_WzA2Mj");
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_REDIRECT_URI", "redirect.example/sber-auth");
                intent.putExtra("ru.sberbank.mobile.extra.EXTRA_SCOPE", "openid maindoc name birthdate place_of_birth gender citizenship address_reg");
                // 519 is the request code that onActivityResult filters on.
                startActivityForResult(intent, 519);
            }
        });
        signButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSignButton() {
        signButton.setVisibility(View.GONE);
    }

    @Override
    public void onAuthorized(ActivationInfo operator) {
        ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).routeByMessage(operator);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is ignored if it has another request code, is not RESULT_OK, or lacks extras or
        // a result string.
        if (resultCode == Activity.RESULT_OK && requestCode == 519) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String result = extras.getString("ru.sberbank.mobile.extra.EXTRA_RESULT");
                if (result != null) {
                    switch (result) {
                        case "SUCCESS":
                            String expectedState = authState;
                            // The state is cleared before the comparison, so each issued value is
                            // accepted at most once. A result with a missing or different state
                            // ends here, with no authorize call and no message.
                            authState = null;
                            if (expectedState == null || !expectedState.equals(extras.getString("ru.sberbank.mobile.extra.EXTRA_STATE"))) {
                                break;
                            }
                            String code = extras.getString("ru.sberbank.mobile.extra.AUTHORIZATION_CODE");
                            StepDescriptionScanDocumentPresenter presenter = this.presenter;
                            // The reply arrives in AuthCodeCallback, which saves the activation
                            // data on the router and routes through onAuthorized.
                            presenter.resources.authorize(code, new AuthCodeCallback(presenter, hostActivity));
                            break;

                        case "FAILURE":
                            // Any result string other than SUCCESS or FAILURE falls through the
                            // switch with no effect.
                            showSnackbar(R.string.error_fetching_data);
                            break;
                    }
                }
            }
        }
    }
}
