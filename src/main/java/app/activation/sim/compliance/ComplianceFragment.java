/*
 * Android screen for the compliance step of SIM activation. onCreate takes the presenter from the
 * first DI subcomponent. onViewCreated then wires the toolbar, the title and description views and
 * an options list. It reads the router's service info through the presenter and fills the screen
 * through the presenter's view reference. The next button moves to the signature screen via the
 * activity router's fragment switcher, without consulting the presenter.
 */
package app.activation.sim.compliance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.text.HtmlCompat;

import java.util.List;

import app.activation.signature.view.SignatureFragment;
import app.base.fragment.PresenterFragment;
import app.model.ActivationInfo;
import app.ui.list.item.ContractOptionsAdapter;
import mnp.activation.navigation.FragmentSwitcher;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.BaseRecyclerView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.compliance.StepCompliancePresenter;

import tele2.id.abonent.R;

import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;

public class ComplianceFragment extends PresenterFragment implements ComplianceContract {
    public static final String TAG = ComplianceFragment.class.getCanonicalName();
    public TextView descriptionView;
    public ContractOptionsAdapter optionAdapter;
    public StepCompliancePresenter presenter;
    public TextView titleView;

    @Override
    public void onCreate(Bundle bundle) {
        // Fetched before super.onCreate so getPresenter returns it from the start of the
        // base-class creation.
        this.presenter =
                ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).compliancePresenter.get();
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_step_compliance_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Toolbar toolbar = view.findViewById(R.id.compliance_toolbar);
        toolbar.setNavigationOnClickListener(view1 -> this.hostActivity.onBackPressed());
        this.hostActivity.setSupportActionBar(toolbar);
        this.descriptionView = (TextView) view.findViewById(R.id.compliance_description_view);
        this.titleView = (TextView) view.findViewById(R.id.compliance_title_view);
        BaseRecyclerView recyclerView = (BaseRecyclerView) view.findViewById(R.id.compliance_option_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.optionAdapter = new ContractOptionsAdapter();
        recyclerView.setAdapter(this.optionAdapter);
        // Every tap on next shows a new SignatureFragment through the router's switcher, with no
        // check of the options shown.
        view.findViewById(R.id.compliance_next_view).setOnClickListener(view1 -> {
            FragmentSwitcher fragmentSwitcher =
                    ((MnpFlowRouter) ((ActivationActivity) this.hostActivity).router).switcher;
            fragmentSwitcher.showFragment(new SignatureFragment(), SignatureFragment.CLASS_NAME);
        });
        // Content is filled here on each view creation; if getService returns null, the title,
        // description and options all stay as the layout and new adapter leave them.
        StepCompliancePresenter stepCompliancePresenter = this.presenter;
        ActivationInfo activationInfo =
                stepCompliancePresenter.router.getService();
        if (activationInfo != null) {
            stepCompliancePresenter.getView().showTitle(activationInfo.title);
            String str = activationInfo.description;
            // A null or empty description is skipped, so showDescription never receives one.
            if (!TextUtils.isEmpty(str)) {
                stepCompliancePresenter.getView().showDescription(str);
            }
            List<ActivationInfo.ContractItem> list = activationInfo.options;
            // A null or empty option list skips showOptions, leaving the freshly created adapter
            // empty.
            if (list != null && !list.isEmpty()) {
                stepCompliancePresenter.getView()
                        .showOptions(list);
            }
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showTitle(String str) {
        // The title is inserted into a format string resource rather than shown as given.
        this.titleView.setText(String.format(getString(R.string.compliance_title_format), new Object[]{str}));
    }

    @Override
    public void showOptions(List<ActivationInfo.ContractItem> list) {
        // Clearing first makes repeated calls replace the list instead of appending to it.
        this.optionAdapter.clear();
        this.optionAdapter.addItems(list);
    }

    @Override
    public void showDescription(String str) {
        // The description is parsed as HTML; the separator flag puts list items on their own lines
        // with single line breaks.
        this.descriptionView.setText(HtmlCompat.fromHtml(str, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
    }
}
