/*
 * Shows the contract step of the service activation flow. In onResume it reads the operator info
 * from the flow's shared ActivationService model. When both the title and the content are present,
 * it shows the contract and arms the next button; otherwise it forwards straight to the service
 * options screen. All navigation goes through the host ActivationServiceActivity's router cast to
 * ActivationFlowPresenter, so the fragment only works inside that activity.
 */
package app.activation.contract;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import java.util.List;

import activation.service.navigation.ActivationFlowPresenter;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.model.activation.ActivationService;
import app.mvp.core.MvpPresenter;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.contract.StepServiceContractPresenter;

import tele2.id.abonent.R;

public class ContractFragment extends PresenterFragment implements ContractView {

    public StepServiceContractPresenter presenter;
    public TextView titleView;
    public TextView descriptionView;
    public View loadingView;
    public View nextView;
    public static final String TAG = ContractFragment.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getPresenter() returns it from the start of the
        // lifecycle.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).contractServicePresenter.get();
        super.onCreate(savedInstanceState);
        // The window shrinks for the keyboard instead of letting it cover the content.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_contract_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.contract_toolbar);
        toolbar.setNavigationOnClickListener(button -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        descriptionView = view.findViewById(R.id.contract_content_view);

        titleView = view.findViewById(R.id.contract_title_view);

        loadingView = view.findViewById(R.id.contract_loading_view);

        nextView = view.findViewById(R.id.contract_next_view);

        StepsView stepsView = view.findViewById(R.id.contract_steps_view);

        stepsView.updateSteps();
    }

    @Override
    public void onResume() {
        // The decision is made in onResume rather than onViewCreated, so it runs again every time
        // the screen comes back to the foreground. When there is no contract, the user is
        // forwarded again on each resume.
        super.onResume();

        StepServiceContractPresenter presenter = this.presenter;

        ActivationService model = presenter.activationService.activationService;

        // info is used without a null check, so this step needs operator info in the model.
        ActivationInfo info = model.operator;

        // Both fields must be non-empty. For example, a title with empty content counts as no
        // contract, and the screen is skipped.
        if (!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.content)) {
            presenter.getView().showContract(info.title, info.content);

            // The options list is captured by the click listener, so the next screen receives the
            // list as it was at this resume.
            presenter.getView().bindNextAction(info.options);
        } else {
            presenter.getView().proceed(info.options);
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void proceed(@NonNull List<ActivationInfo.ContractItem> options) {
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).openServiceOptions(options);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContract(@NonNull String title, @NonNull String text) {
        // The content is rendered as HTML with single line breaks around lists, and the title
        // fills the contract_title_format placeholder.
        descriptionView.setText(HtmlCompat.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
        titleView.setText(String.format(getString(R.string.contract_title_format), title));
    }

    @Override
    public void bindNextAction(@NonNull List<ActivationInfo.ContractItem> options) {
        // Each call replaces the previous listener; until the first call this class sets no
        // listener on the button.
        nextView.setOnClickListener(button -> {
            ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).openServiceOptions(options);
        });
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
