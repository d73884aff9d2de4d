// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (vertical; h(int) = scrollToPosition):
// the RecyclerView stand-in already lays its rows out in a vertical list; this scrolls them.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** scrollToPosition: the row at position is brought into view after the next layout. */
    public void h(int position) {
        if (recyclerView != null) recyclerView.scrollToRow(position);
    }
}
