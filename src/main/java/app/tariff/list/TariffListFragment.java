/*
 * Shows the tariffs a presenter loads. The presenter comes from the sim-flow subcomponent. On each
 * resume the fragment asks the presenter's router for tariffs, filtered by region when a region id
 * argument is present. The load callbacks then drive showLoading, hideLoading, showTariffs and
 * showEmpty. An empty result shows a dialog whose action navigates back.
 */
package app.tariff.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.activation.choice.Tariff;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.tariff.base.TariffListAdapter;
import app.ui.dialog.MessageDialog;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.fragment.list.TariffListPresenter;

import tele2.id.abonent.R;

public class TariffListFragment extends PresenterFragment implements TariffListView {

    public static final String TAG = TariffListFragment.class.getCanonicalName();

    public TariffListAdapter adapter;
    public View loadingView;
    public TariffListPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the first subcomponent is not a SimFlowComponent.
        final ActivationComponentImpl.SimFlowComponent component =
                (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // The presenter is assigned before super.onCreate, so it is already set if the base class
        // asks getPresenter during that call.
        presenter = component.tariffListPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff_list_view,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbarView = view.findViewById(R.id.tariff_list_toolbar_view);
        toolbarView.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbarView);

        final RecyclerView listView = view.findViewById(R.id.tariff_list_view);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new TariffListAdapter();
        // Rows report clicks through a wrapper around this fragment, passed to the adapter as
        // clickHandler.
        adapter.clickHandler = c.b.a.d_2.a(new TariffListFragmentWrapper(this));
        listView.setAdapter(adapter);
        loadingView = view.findViewById(R.id.tariff_list_progress_view);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle args = getArguments();
        if (args != null) {
            // This runs on every resume, so returning to the screen reloads the list. getInt
            // returns 0 if the region key is absent from the bundle.
            presenter.router.loadTariffsByRegion(args.getInt("EXTRA_ID_REGION"),
                    new TariffListRegionCallback(presenter, hostActivity));
        } else {
            presenter.router.loadTariffs(new TariffListLoadCallback(presenter, hostActivity));
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTariffs(List<Tariff> tariffs) {
        // Clearing first makes each load replace the list instead of appending to it.
        adapter.clear();
        adapter.addItems(tariffs);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Dismissing the dialog navigates back, leaving a screen with nothing to choose.
        new MessageDialog(requireContext(),
                    R.string.tariffs_empty_by_region,
                    () -> requireActivity().onBackPressed()).show();
    }
}
