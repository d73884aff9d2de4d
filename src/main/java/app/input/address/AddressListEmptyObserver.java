package app.input.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;

public class AddressListEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final View emptyView;
    public final RecyclerView recyclerView;
    public final CompoundFindAddressView addressView;

    public AddressListEmptyObserver(CompoundFindAddressView addressView, RecyclerView recyclerView, View emptyView) {
        this.addressView = addressView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public void onChanged() {
        // Reads the adapter's count at notification time.
        int adapterCount = addressView.adapter.getItemCount();
        int emptyVisibility;
        if (adapterCount != 0) {
            emptyVisibility = View.VISIBLE;
        } else {
            emptyVisibility = View.GONE;
        }

        // All three views receive the same visibility: VISIBLE when the count is non-zero,
        // otherwise GONE.
        addressView.poweredByView.setVisibility(emptyVisibility);
        recyclerView.setVisibility(emptyVisibility);
        emptyView.setVisibility(emptyVisibility);
    }
}
