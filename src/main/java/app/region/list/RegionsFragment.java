/*
 * Lets the user pick a region from a searchable list and returns it to the calling activity. The
 * list is requested from presenter.router on every resume and delivered through RegionsObserver
 * into showRegions, which replaces the adapter contents. Typing in the search field filters those
 * contents through RegionSearchListener. Choosing a row stores the Region under
 * "EXTRA_RESULT_REGION" with RESULT_OK and finishes the host activity.
 */
package app.region.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import c.b.a.d_2;

import app.activation.choice.Region;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.region.item.RegionItemAdapter;
import app.ui.list.search.SearchableAdapter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.fragment.RegionsPresenter;

import tele2.id.abonent.R;

public class RegionsFragment extends PresenterFragment implements RegionsView {
    public static final String TAG = RegionsFragment.class.getCanonicalName();

    public RegionItemAdapter adapter;
    public View progressView;

    // dependencies
    public RegionsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent())
                .regionsPresenter
                .get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume reloads the list each time the screen returns to the foreground;
        // the adapter and progressView from onViewCreated already exist by then.
        presenter.router.getRegions(new RegionsObserver(presenter, hostActivity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_region_view, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbarView = (Toolbar) view.findViewById(R.id.choose_region_toolbar_view);
        toolbarView.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbarView);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.choose_region_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        adapter = new RegionItemAdapter();
        // The selection callback is passed through d_2.a and stored in the adapter's
        // clickCallbacks.
        adapter.clickCallbacks = d_2.a((SearchableAdapter.Callback<Region>) item -> {
            final Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_REGION", item);
            // The result is set before finish, so RESULT_OK and the intent go back to the activity
            // that started this one.
            hostActivity.setResult(Activity.RESULT_OK, intent);
            hostActivity.finish();
        });
        recyclerView.setAdapter(adapter);

        final CompoundInputView inputView = (CompoundInputView) view.findViewById(R.id.choose_region_search_view);
        inputView.setListener(new RegionSearchListener(this));

        progressView = view.findViewById(R.id.choose_region_progress_view);
    }

    @Override
    public void showRegions(List<Region> regions) {
        // Clearing first stops a reload on each resume from appending a second copy of the same
        // regions.
        adapter.clear();
        adapter.addItems(regions);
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
    public MvpPresenter getPresenter() {
        return presenter;
    }

}
