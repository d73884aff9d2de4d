/*
 * Shows the address suggestion list, its divider and the powered-by view only while the address
 * view's adapter has items. The check runs again on each full data-change notification, such as
 * the one AddressInputListener.onClear sends.
 */
package app.input.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;

public class AddressListEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final View dividerView;
    public final RecyclerView recyclerView;
    public final CompoundFindAddressView addressView;

    public AddressListEmptyObserver(CompoundFindAddressView addressView, RecyclerView recyclerView, View dividerView) {
        this.addressView = addressView;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
    }

    @Override
    public void onChanged() {
        int adapterCount = addressView.adapter.getItemCount();
        int visibility;
        if (adapterCount != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        // The three views share one visibility, so they appear and vanish together. Range
        // notifications such as notifyItemInserted don't reach onChanged.
        addressView.poweredByView.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        dividerView.setVisibility(visibility);
    }
}
