/*
 * Generic RecyclerView adapter over a public items list: subclasses create holders and fill them
 * in bindItem, while clear and addItems change the list and send matching range notifications
 * instead of a full reload.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple adapter for {@link RecyclerView}
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(VH holder, int position) {
        // does nothing by default, subclasses bind their items here
    }

    public void clear() {
        // The count is read before clearing; afterwards it would be 0 and the removal range empty.
        int count = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public boolean addItems(List<T> items) {
        int oldSize = this.items.size();
        // addAll returns false for an empty list, so nothing is notified; with 3 items and 2
        // added, positions 3 and 4 are reported inserted.
        if (this.items.addAll(items)) {
            notifyItemRangeInserted(oldSize, items.size());
            return true;
        } else {
            return false;
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

}
