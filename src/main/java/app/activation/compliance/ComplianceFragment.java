/*
 * Shows the compliance step of the service activation flow: a title, an HTML description and a
 * list of contract options, all taken from the operator info of the flow's shared
 * ActivationService model. onCreate takes the presenter from the service flow subcomponent.
 * onViewCreated binds the views, then passes the model data back through presenter.getView() into
 * this fragment's own show methods. The next button replaces this screen with the signature step
 * through the activation router.
 */
package app.activation.compliance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationRouter;
import app.activation.service.signature.ServiceSignatureFragment;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.model.activation.ActivationService;
import app.mvp.core.MvpPresenter;
import app.ui.list.item.ContractOptionsAdapter;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.BaseRecyclerView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.compliance.StepServiceCompliancePresenter;

import tele2.id.abonent.R;

public class ComplianceFragment extends PresenterFragment implements ComplianceView {

    public StepServiceCompliancePresenter presenter;

    public TextView descriptionView;

    public TextView titleView;

    public ContractOptionsAdapter optionsAdapter;

    public static final String TAG = ComplianceFragment.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getPresenter() already returns a non-null presenter
        // while the base class runs its own onCreate.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).complianceServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_compliance_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.compliance_toolbar);
        toolbar.setNavigationOnClickListener(button -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        descriptionView = view.findViewById(R.id.compliance_description_view);

        titleView = view.findViewById(R.id.compliance_title_view);

        BaseRecyclerView optionsView = view.findViewById(R.id.compliance_option_list);
        optionsView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // A new adapter is built each time the view is created, so the show methods further down
        // must only run after this line.
        optionsView.setAdapter(optionsAdapter = new ContractOptionsAdapter());

        view.findViewById(R.id.compliance_next_view).setOnClickListener(button -> {
            // The casts assume the host is an ActivationServiceActivity whose router is an
            // ActivationFlowPresenter; any other host throws ClassCastException when the button is
            // tapped.
            ActivationRouter router = ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router;
            router.replaceScreen(new ServiceSignatureFragment(), ServiceSignatureFragment.TAG);
        });

        ActivationService model = presenter.activationService.activationService;

        // Without operator info nothing is filled in, and the layout keeps its default text and an
        // empty list.
        if (model.operator != null) {
            ActivationInfo info = model.operator;

            presenter.getView().showTitle(info.title);

            String description = info.description;

            // A null or empty description is skipped, so the description view keeps whatever the
            // layout defines.
            if (!TextUtils.isEmpty(description)) {
                presenter.getView().showDescription(description);
            }

            List<ActivationInfo.ContractItem> options = info.options;

            // A null or empty option list is skipped in the same way, leaving the adapter empty.
            if (options != null && !options.isEmpty()) {
                presenter.getView().showOptions(options);
            }
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showTitle(@NonNull String data) {
        // The operator title fills the placeholder of the compliance_title_format string resource.
        titleView.setText(String.format(getString(R.string.compliance_title_format), data));
    }

    @Override
    public void showOptions(@NonNull List<ActivationInfo.ContractItem> data) {
        // Clearing before adding means a second call replaces the list instead of appending to it.
        optionsAdapter.clear();
        optionsAdapter.addItems(data);
    }

    @Override
    public void showDescription(@NonNull String data) {
        // The description is parsed as HTML, and the flag separates list blocks with a single line
        // break.
        descriptionView.setText(HtmlCompat.fromHtml(data, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
    }
}
