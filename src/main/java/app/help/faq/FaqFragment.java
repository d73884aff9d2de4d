/*
 * Shows a list of Quiz entries as FAQ categories, with a toolbar whose navigation goes back and a
 * loading indicator. The fragment takes its FaqPresenter from the activation component, builds the
 * list and loading view in onViewCreated, and starts a FAQ load in onStart with a FaqLoadCallback.
 * That callback toggles the loading indicator and passes non-empty results to showItems through
 * the presenter's view. onStart follows onViewCreated in the fragment lifecycle, so adapter and
 * loadingView are already set when a callback uses them.
 */
package app.help.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.help.adapter.FaqCategoryAdapter;
import app.model.quiz.Quiz;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.help.fragment.faq.FaqPresenter;

import tele2.id.abonent.R;

/**
 * Instructions fragment
 */
public class FaqFragment extends PresenterFragment implements FaqView {

    public static final String TAG = FaqFragment.class.getCanonicalName();

    public FaqPresenter presenter;
    public FaqCategoryAdapter adapter;
    public View loadingView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that getPresenter() already returns a presenter if the
        // base class asks for it during creation.
        presenter = ((ActivationComponentImpl) Globals.component).faqPresenter.get();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment fetches the FAQ again.
        presenter.interactor.loadFaq(new FaqLoadCallback(presenter, hostActivity));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.instructions_toolbar);
        toolbar.setNavigationOnClickListener((v) -> hostActivity.onBackPressed());

        final RecyclerView listView = view.findViewById(R.id.instructions_list_view);
        listView.setLayoutManager(new LinearLayoutManager(hostActivity));
        listView.setAdapter(adapter = new FaqCategoryAdapter());

        loadingView = view.findViewById(R.id.instructions_loading_view);
    }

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
    public void showItems(final List<Quiz> items) {
        // Clearing first makes a repeated load replace the list instead of appending a second
        // copy.
        adapter.clear();
        adapter.addItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_layout, container, false);
    }
}
