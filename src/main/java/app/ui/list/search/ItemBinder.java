package app.ui.list.search;

import android.view.View;

/**
 * Interface for class that bind data with view for {@link RecyclerView}
 *
 * @param <M> model
 * @param <V> view type
 */
public interface ItemBinder<M, V extends View> {

    /**
     * @return layout resource
     */
    int getLayoutId();

    /**
     * Used to bind data to View, where M - data for view, V - view.
     *
     * @param view  view for data
     * @param model data
     * @param isLast 'true' if it is last item, otherwise 'false'
     */
    void bind(V view, M model, boolean isLast);

    /**
     * @param model       data
     * @param queryString search string
     * @return 'true' if pass search, otherwise 'false'
     */
    boolean matches(M model, String queryString);

}
