/*
 * Company picker screen. Each onResume asks the presenter's repository for companies, and a
 * CompaniesPresenterCallback toggles the progress view and calls showCompanies. A search field
 * filters the adapter through CompanyInputListener. Tapping a company returns it in the result
 * intent under "EXTRA_RESULT_COMPANY" and finishes the host activity.
 */
package app.company.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.company.item.CompanyItemAdapter;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.company.Company;
import app.mvp.core.MvpPresenter;
import app.ui.list.search.SearchableAdapter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.fragment.CompaniesServicePresenter;

import tele2.id.abonent.R;

public class CompaniesFragment extends PresenterFragment implements CompaniesView {

    public static final String TAG = CompaniesFragment.class.getCanonicalName();

    public CompanyItemAdapter adapter;
    public CompaniesServicePresenter presenter;

    public View progressView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_service_list_view, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so getPresenter() is non-null from the start; the cast
        // requires the second subcomponent to be the service-flow component.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).companiesServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, not only on first creation; onResume follows
        // onViewCreated, so the adapter exists by the time results arrive.
        presenter.companyRepository.getCompanies(new CompaniesPresenterCallback(presenter, hostActivity));
    }

    @NonNull
    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbarView = (Toolbar) view.findViewById(R.id.organizations_toolbar_view);
        toolbarView.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbarView);

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.organizations_list_view);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new CompanyItemAdapter();
        adapter.clickCallbacks = c.b.a.d_2.a((SearchableAdapter.Callback<Company>) company -> {
            Intent resultIntent = new Intent();
            // Putting a Company into the intent uses the Serializable or Parcelable overload, so
            // the caller must read it back the same way.
            resultIntent.putExtra("EXTRA_RESULT_COMPANY", company);
            hostActivity.setResult(Activity.RESULT_OK, resultIntent);
            hostActivity.finish();
        });

        listView.setAdapter(adapter);

        CompoundInputView inputView = (CompoundInputView) view.findViewById(R.id.organizations_search_view);
        // The listener reaches the adapter through this fragment, so it depends on the adapter
        // being created above.
        inputView.setListener(new CompanyInputListener(this));

        progressView = view.findViewById(R.id.organizations_progress_view);
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showCompanies(List<Company> data) {
        // Clearing first keeps the reload on each resume from duplicating rows.
        adapter.clear();
        adapter.addItems(data);
    }
}
