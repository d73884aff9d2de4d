// Stand-in for androidx.recyclerview.widget.RecyclerView, over the framework's views: a vertical
// android.widget.ScrollView holding a LinearLayout with one row per adapter item. setAdapter and
// every adapter notification rebuild the rows: each position gets a holder of its view type (reused
// from the previous rows where the type matches, else onCreateViewHolder(this, type)), bound with
// onBindViewHolder and shown in order. Nested types: Adapter (real name) extends g_2 (its obfuscated
// name), AdapterDataObserver (real name) extends i_2 (obfuscated), ViewHolder, LayoutManager, ItemAnimator.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private g_2 adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private int pendingScrollPosition = -1;

    /** Rebuilds the rows on every adapter notification. */
    private final i_2 rowsObserver = new i_2() {
        @Override public void a() { rebuildRows(); }
        @Override public void a(int positionStart, int itemCount) { rebuildRows(); }
        @Override public void a(int fromPosition, int toPosition, int itemCount) { rebuildRows(); }
        @Override public void b(int positionStart, int itemCount) { rebuildRows(); }
        @Override public void c(int positionStart, int itemCount) { rebuildRows(); }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(g_2 adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(rowsObserver);
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) adapter.registerAdapterDataObserver(rowsObserver);
        rebuildRows();
    }

    public g_2 getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = layout;
        if (layout != null) layout.recyclerView = this;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void rebuildRows() {
        rows.removeAllViews();
        Map<Integer, ArrayDeque<ViewHolder>> reusable = new HashMap<>();
        for (ViewHolder holder : holders) {
            reusable.computeIfAbsent(holder.itemViewType, type -> new ArrayDeque<>()).add(holder);
        }
        for (ViewHolder holder : holders) holder.position = -1;
        holders.clear();
        if (!(adapter instanceof Adapter)) return;
        Adapter typed = (Adapter) adapter;
        int count = typed.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = typed.getItemViewType(position);
            ArrayDeque<ViewHolder> sameType = reusable.get(type);
            ViewHolder holder = sameType != null && !sameType.isEmpty() ? sameType.poll() : null;
            if (holder == null) {
                holder = typed.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            typed.onBindViewHolder(holder, position);
            holders.add(holder);
            if (holder.itemView.getParent() instanceof ViewGroup) ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            rows.addView(holder.itemView);
        }
    }

    /** LinearLayoutManager.h(position): brings that row into view once the rows are laid out. */
    void scrollToRow(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int position = pendingScrollPosition;
        pendingScrollPosition = -1;
        if (position < 0 || position >= rows.getChildCount()) return;
        View row = rows.getChildAt(position);
        int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        if (row.getBottom() > getScrollY() + viewport) {
            scrollTo(0, row.getBottom() - viewport);
        } else if (row.getTop() < getScrollY()) {
            scrollTo(0, row.getTop());
        }
    }

    /** androidx RecyclerView.Adapter under its obfuscated nested name: item count and observers. */
    public abstract static class g_2 {
        private final ArrayList<i_2> observers = new ArrayList<>();

        public abstract int getItemCount();

        public void registerAdapterDataObserver(i_2 observer) {
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }

        public void unregisterAdapterDataObserver(i_2 observer) {
            observers.remove(observer);
        }

        final List<i_2> observers() {
            return new ArrayList<>(observers);
        }
    }

    /** androidx RecyclerView.Adapter (real name): creates and binds the holders, notifies the observers. */
    public abstract static class Adapter<VH extends ViewHolder> extends g_2 {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            for (i_2 observer : observers()) observer.a();
        }

        public void notifyItemChanged(int position) {
            for (i_2 observer : observers()) observer.a(position, 1);
        }

        public void notifyItemInserted(int position) {
            for (i_2 observer : observers()) observer.b(position, 1);
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (i_2 observer : observers()) observer.b(positionStart, itemCount);
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (i_2 observer : observers()) observer.c(positionStart, itemCount);
        }
    }

    /**
     * androidx RecyclerView.AdapterDataObserver under its obfuscated nested name: a() = onChanged,
     * a(int,int) = onItemRangeChanged, a(int,int,int) = onItemRangeMoved, b = onItemRangeInserted,
     * c = onItemRangeRemoved.
     */
    public abstract static class i_2 {
        public void a() {
        }

        public void a(int positionStart, int itemCount) {
        }

        public void a(int fromPosition, int toPosition, int itemCount) {
        }

        public void b(int positionStart, int itemCount) {
        }

        public void c(int positionStart, int itemCount) {
        }
    }

    /** androidx RecyclerView.AdapterDataObserver (real name): onChanged is the obfuscated a(). */
    public abstract static class AdapterDataObserver extends i_2 {
        public void onChanged() {
        }

        @Override
        public void a() {
            onChanged();
        }
    }

    /** androidx RecyclerView.ViewHolder: the row view of one item. */
    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** The adapter position this holder was last bound to; -1 before binding. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** androidx RecyclerView.LayoutManager: tied to one RecyclerView by setLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    /** androidx RecyclerView.ItemAnimator: kept, not run (rows are rebuilt without animation). */
    public abstract static class ItemAnimator {
    }
}
