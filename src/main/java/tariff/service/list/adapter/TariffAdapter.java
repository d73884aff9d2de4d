/*
 * Binds Tariff items into ItemTariffServiceView rows of a RecyclerView. Each row shows title,
 * price and bandwidth through formatted string resources. It wires two click targets, the more
 * view and the whole row, to static ItemTariffServiceView helpers, which receive the tariff and
 * the current selectionListener.
 */
package tariff.service.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.activation.tariff.Tariff;
import app.ui.list.ListAdapter;

import c.b.a.d_2;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.view.ItemTariffServiceView;

import tele2.id.abonent.R;

public class TariffAdapter extends ListAdapter {

    /**
     * Starts as d_2.b; the list fragment replaces it right after creating the adapter.
     */
    public d_2<TariffSelectionListener> selectionListener = (d_2<TariffSelectionListener>) d_2.b;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        TariffViewHolder viewHolder = (TariffViewHolder) holder;
        Tariff tariff = (Tariff) items.get(position);
        ItemTariffServiceView tariffView = viewHolder.tariffView;
        // Listener is captured at bind time
        d_2 listener = selectionListener;
        tariffView.titleView.setText(tariff.title);
        // cost_format must accept a Float and minutes_format an Integer, or String.format throws
        // IllegalFormatConversionException.
        tariffView.priceView.setText(String.format(tariffView.getResources().getString(R.string.cost_format), Float.valueOf(tariff.price)));
        tariffView.netCounterView.setText(String.format(tariffView.getResources().getString(R.string.minutes_format), Integer.valueOf(tariff.bandwidth)));
        // Rows bound before selectionListener is reassigned keep the earlier listener until they
        // are bound again.
        tariffView.moreView.setOnClickListener(v -> ItemTariffServiceView.openTariffFragment(listener, tariff, v));
        tariffView.setOnClickListener(v -> ItemTariffServiceView.returnTariffResult(listener, tariff, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tariff_service_view, parent, false);
        // The inflated root must itself be an ItemTariffServiceView, because the holder casts
        // itemView to it; viewType is ignored, so every row uses this layout.
        return new TariffViewHolder(view);
    }

    /**
     * Declares no methods, so an implementation only carries state, such as the fragment held by
     * TariffListSelectionListener.
     */
    public interface TariffSelectionListener {
    }

    public class TariffViewHolder extends RecyclerView.ViewHolder {

        public ItemTariffServiceView tariffView;

        public TariffViewHolder(View itemView) {
            super(itemView);
            this.tariffView = (ItemTariffServiceView) itemView;
        }
    }
}
