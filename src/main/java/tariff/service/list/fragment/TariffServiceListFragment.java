/*
 * Screen listing tariffs. The presenter comes from the service flow subcomponent in onCreate, and
 * the RecyclerView, adapter and progress view are set up in onViewCreated. Each onResume asks the
 * presenter's tariffRepository to load items with a TariffServiceListCallback. That callback then
 * calls showLoading, hideLoading, showTariffs or showEmptyState.
 */
package tariff.service.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.model.activation.tariff.Tariff;
import app.ui.dialog.MessageDialog;

import c.b.a.d_2;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.fragment.list.TariffServiceListPresenter;

import tariff.service.list.adapter.TariffAdapter;

import tele2.id.abonent.R;

public class TariffServiceListFragment extends PresenterFragment implements TariffServiceListView {

    /**
     * Тэг класса
     */
    public static final String TAG
            = TariffServiceListFragment.class.getCanonicalName();

    /**
     * Адаптер, отвечающий за список тарифов
     * Adapter responsible for all items of tariffs
     */
    public TariffAdapter adapter;

    /**
     * Представление загрузки
     * Представление загрузки
     */
    public View progressView;

    /**
     * Presenter for tariff list contract
     */
    public TariffServiceListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getPresenter returns it from the start of the base
        // class's creation step; the cast assumes a ServiceFlowComponent is current.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).tariffServiceListPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onViewCreated, so adapter and progressView exist when the load
        // starts; the list is reloaded every time the screen resumes.
        presenter.tariffRepository.loadItems(new TariffServiceListCallback(presenter, hostActivity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff_service_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup toolbar
        Toolbar toolbar = view.findViewById(R.id.tariff_service_list_toolbar_view);
        toolbar.setNavigationOnClickListener(v -> {
            hostActivity.onBackPressed();
        });

        hostActivity.setSupportActionBar(toolbar);

        // Setup tariff list
        RecyclerView recyclerView = view.findViewById(R.id.tariff_service_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new TariffAdapter();
        // The default listener is replaced before the adapter is attached, so no row is ever bound
        // with the d_2.b value.
        adapter.selectionListener = d_2.a(new TariffListSelectionListener(this));
        recyclerView.setAdapter(adapter);
        // Setup progress view
        this.progressView = view.findViewById(R.id.tariff_service_list_progress_view);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTariffs(List<Tariff> tariffList) {
        // Clearing first makes repeated loads from onResume replace the rows instead of appending
        // duplicates.
        adapter.clear();
        adapter.addItems(tariffList);
    }

    @Override
    public void hideLoading() {
        this.progressView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // The dialog's action presses back on the activity, so an empty result takes the user off
        // this screen.
        new MessageDialog(requireContext(), R.string.tariffs_empty_by_region, () -> requireActivity().onBackPressed()).show();
    }
}
