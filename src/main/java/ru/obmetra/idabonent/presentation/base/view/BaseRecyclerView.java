/*
 * RecyclerView that trades places with an optional empty-state view. Whenever the adapter's data
 * changes or a new adapter is set, it shows the empty view and hides itself if the adapter has no
 * items; otherwise it hides the empty view and shows itself. The shared observer moves from the
 * old adapter to the new one, so only the current adapter drives the toggling.
 */
package ru.obmetra.idabonent.presentation.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerView extends RecyclerView {

    @Nullable public View emptyView;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every change callback ignores its range arguments and just re-runs checkEmpty.
     */
    public i_2 dataObserver = new i_2() {

        @Override public void a() {
            updateEmptyState(BaseRecyclerView.this);
        }

        @Override public void a(int positionStart, int itemCount) {
            updateEmptyState(BaseRecyclerView.this);
        }

        @Override public void a(int positionStart, int itemCount, int payload) {
            updateEmptyState(BaseRecyclerView.this);
        }

        @Override public void b(int positionStart, int itemCount) {
            updateEmptyState(BaseRecyclerView.this);
        }

        @Override public void c(int positionStart, int itemCount) {
            updateEmptyState(BaseRecyclerView.this);
        }
    };

    public static void updateEmptyState(BaseRecyclerView recyclerView) {
        recyclerView.checkEmpty();
    }

    /**
     * With no adapter or no empty view, the list stays visible and the empty view is untouched.
     * For example, an adapter with 0 items makes the empty view VISIBLE and the list GONE; after 3
     * items are inserted, the empty view is GONE and the list VISIBLE.
     */
    public final void checkEmpty() {
        g_2 adapter = getAdapter();
        if (adapter != null && emptyView != null) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(VISIBLE);
                setVisibility(GONE);
                return;
            } else {
                emptyView.setVisibility(GONE);
            }
        }
        setVisibility(VISIBLE);
    }

    @Override public void setAdapter(g_2 adapter) {
        g_2 oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from toggling visibility later.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs at once, so visibility matches the new adapter, null included, without waiting for
        // a change notification.
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        // Setting the view does not update visibility by itself; the change applies on the next
        // checkEmpty.
        this.emptyView = emptyView;
    }

    public void setProgressView(View progressView) {
    }
}
