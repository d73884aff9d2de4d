/*
 * Shows autocomplete predictions as address rows in a RecyclerView. Each row shows the
 * prediction's primary and secondary text styled by the item view's span. A tap passes from the
 * row through its view holder to listener.a, with a lambda that calls onPredictionSelected.
 */
package app.input.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.d_2;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import app.ui.list.ListAdapter;

import ru.obmetra.idabonent.presentation.base.view.text.address.ItemFindAddressView;

import tele2.id.abonent.R;

public class AddressListAdapter extends ListAdapter {

    /**
     * Set from d_2.b through an unchecked cast. onItemClick reads this field when the tap happens,
     * so replacing it later also affects rows that are already bound.
     */
    public d_2<OnAddressClickListener> listener = (d_2<OnAddressClickListener>) d_2.b;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_find_address_view, viewGroup, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddressViewHolder holder = (AddressViewHolder) viewHolder;
        // Items are untyped, so any entry that is not an AutocompletePrediction makes this cast
        // throw.
        AutocompletePrediction prediction = (AutocompletePrediction) items.get(i);
        ItemFindAddressView addressItemView = holder.addressItemView;
        addressItemView.text1View.setText(prediction.getPrimaryText(ItemFindAddressView.boldSpan));
        addressItemView.text2View.setText(prediction.getSecondaryText(ItemFindAddressView.boldSpan));
        // Holders are recycled, so the click handler is set again on every bind to report the
        // prediction now at this position.
        holder.addressItemView.setOnClickListener(v -> holder.onItemClick(prediction, v));
    }

    /**
     * An inner class rather than a static one, so onItemClick can reach the adapter's listener
     * field.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public ItemFindAddressView addressItemView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            addressItemView = (ItemFindAddressView) itemView;
        }

        public void onItemClick(AutocompletePrediction prediction, View view) {
            listener.a(listener -> listener.onPredictionSelected(prediction));
        }
    }

    public interface OnAddressClickListener {
        void onPredictionSelected(AutocompletePrediction prediction);
    }

}
