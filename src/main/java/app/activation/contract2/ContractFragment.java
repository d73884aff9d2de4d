/*
 * Shows the contract step of the activation flow. On each resume it reads the ActivationInfo held
 * by the presenter's router. If a contract is present, it renders the contract text, shows a title
 * with the version and arms the next button. Otherwise it routes straight on. Both paths hand the
 * contract items to the host activity's MnpFlowRouter through routeByItems. The view fields are
 * bound in onViewCreated, so the view methods may only run after that.
 */
package app.activation.contract2;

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

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.mvp.core.MvpPresenter;
import androidx.core.text.HtmlCompat;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.contract.StepContractPresenter;

import tele2.id.abonent.R;

public class ContractFragment extends PresenterFragment implements ContractView {

    public static final String TAG = ContractFragment.class.getCanonicalName();

    public StepContractPresenter presenter;
    public TextView contentView;
    public TextView titleView;
    public View loadingView;
    public View nextView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_contract_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so getPresenter already returns the injected presenter
        // while the base class creates itself. The cast throws ClassCastException unless the first
        // subcomponent is a SimFlowComponent.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).contractPresenter.get();
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window above the soft keyboard instead of letting the keyboard
        // cover it.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();
        Toolbar toolbar = view.findViewById(R.id.contract_toolbar);
        toolbar.setNavigationOnClickListener((v) -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        contentView = view.findViewById(R.id.contract_content_view);
        titleView = view.findViewById(R.id.contract_title_view);
        loadingView = view.findViewById(R.id.contract_loading_view);
        nextView = view.findViewById(R.id.contract_next_view);
        StepsView shapesView = view.findViewById(R.id.contract_steps_view);
        shapesView.updateSteps();
    }

    @Override
    public void onResume() {
        super.onResume();
        StepContractPresenter presenter = this.presenter;
        ActivationInfo info = presenter.router.getService();
        // Show the contract when it is present, otherwise move on right away
        if (!TextUtils.isEmpty(info.version) && !TextUtils.isEmpty(info.text)) {
            presenter.getView().showContract(info.version, info.text);
            presenter.getView().setNextAction(info.contractItems);
        } else {
            // For example, a version of "2" with empty text fails the check, so routing happens at
            // once without any tap from the user.
            presenter.getView().proceed(info.contractItems);
        }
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
    public void showContract(String version, String text) {
        // FROM_HTML_SEPARATOR_LINE_BREAK_LIST separates list items with a single line break
        // instead of a blank line. The version is then substituted into the title format resource.
        contentView.setText(HtmlCompat.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
        titleView.setText(String.format(getString(R.string.contract_title_format), version));
    }

    @Override
    public void setNextAction(List<ActivationInfo.ContractItem> contractItems) {
        // The list is captured now but routed only on tap, so each tap calls routeByItems again
        // with the same items. The casts assume the host is an ActivationActivity whose router is
        // an MnpFlowRouter.
        nextView.setOnClickListener((view) -> ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).routeByItems(contractItems));
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void proceed(List<ActivationInfo.ContractItem> contractItems) {
        ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).routeByItems(contractItems);
    }
}
