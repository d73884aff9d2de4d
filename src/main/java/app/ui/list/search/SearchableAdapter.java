/*
 * Searchable RecyclerView adapter whose layout, binding and matching all come from an ItemBinder.
 * addItems keeps the passed list as originalItems, the filter's source; the ItemFilter from
 * getFilter runs the query over it and replaces items with the result, and a tap on a row hands
 * that row's model to clickCallbacks.
 */
package app.ui.list.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.d_2;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.ListAdapter;

/**
 * Adapter that allows search for {@link RecyclerView}
 *
 * @param <M> model
 * @param <V> view type
 * @param <D> binder for model and view type
 */
public abstract class SearchableAdapter<M, V extends View, D extends ItemBinder<M, V>> extends ListAdapter<M, SearchableAdapter.ItemHolder> implements Filterable {

    public D binder;

    public d_2<Callback<M>> clickCallbacks = (d_2<Callback<M>>) d_2.b;

    /**
     * Holds the list passed to the latest addItems call itself, not a copy; the filter reads only
     * this list.
     */
    public List<M> originalItems;

    public ItemFilter filter;

    public SearchableAdapter(D binder) {
        this.binder = binder;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder vh = (ItemHolder) holder;
        M item = items.get(position);
        // True only for the final row of the current list, e.g. position 4 of 5 items, so the
        // binder can tell it apart.
        boolean isLast = position + 1 == getItemCount();
        //bind
        binder.bind(vh.view, item, isLast);
        //init clicks
        vh.view.setOnClickListener(view -> vh.onClick(item, view));
    }

    @Override
    public boolean addItems(List<M> items) {
        this.originalItems = items;
        return super.addItems(items);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused on later calls.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    public interface Callback<T> {

        void accept(T model);

    }

    public class ItemFilter extends Filter {

        public ItemFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Android's Filter calls this off the main thread, then hands the result to
            // publishResults on the main thread.
            FilterResults filterResults = new FilterResults();
            // An empty or null query returns originalItems itself; any other query builds a new
            // list of the models the binder accepts.
            if (!TextUtils.isEmpty(constraint)) {
                ArrayList<M> list = new ArrayList<>();
                for (M model : originalItems) {
                    if (binder.matches(model, constraint.toString())) {
                        list.add(model);
                    }
                }
                filterResults.values = list;
            } else {
                filterResults.values = originalItems;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            ArrayList<M> filtered = (ArrayList<M>) filterResults.values;
            // A null result, as when originalItems was never set and the query is empty, leaves
            // the shown list untouched.
            if (filtered != null) {
                items = filtered;
                notifyDataSetChanged();
            }
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public V view;

        public ItemHolder(View itemView) {
            super(itemView);
            this.view = (V) itemView;
        }

        public void onClick(M model, View view) {
            clickCallbacks.a(callback -> callback.accept(model));
        }

    }

}
