/*
 * Renders Tariff items as ItemTariffView rows in a RecyclerView. Each bind fills in the title,
 * formatted price, call, internet and SMS counters, description and social network icons. It also
 * wires the row and its more button to ItemTariffView's static helpers together with the current
 * clickHandler.
 */
package app.tariff.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.d_2;
import c.b.a.e_2;

import java.util.List;

import app.activation.choice.Tariff;
import app.ui.list.ListAdapter;

import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.view.ItemTariffView;

import tele2.id.abonent.R;

@SuppressWarnings("ConstantConditions")
public class TariffListAdapter extends ListAdapter {
    public d_2<TariffListAdapter.TariffItem> clickHandler = (d_2<TariffListAdapter.TariffItem>) d_2.b;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Items are held untyped by ListAdapter and cast here, so every item must be a Tariff.
        final Tariff item = (Tariff) items.get(position);
        final ItemTariffView tariffView = ((TariffListAdapter.TariffViewHolder) holder).tariffView;
        // The handler is captured at bind time; a clickHandler assigned later only reaches rows
        // bound after that.
        final d_2 handler = clickHandler;
        tariffView.titleView.setText(item.title);
        // Each value is boxed to suit its format string: the price as Float, the counters as
        // Integer.
        tariffView.priceView.setText(String.format(tariffView.getResources().getString(R.string.cost_format), Float.valueOf(item.price)));
        tariffView.callCounterView.setText(String.format(tariffView.getResources().getString(R.string.minutes_format), Integer.valueOf(item.minutesCounter)));
        tariffView.internetCounterView.setText(String.format(tariffView.getResources().getString(R.string.net_format), Integer.valueOf(item.internetCounter)));
        tariffView.smsCounterView.setText(String.format(tariffView.getResources().getString(R.string.sms_format), Integer.valueOf(item.smsCounter)));
        tariffView.descriptionView.setText(item.description);
        tariffView.moreView.setOnClickListener(v -> ItemTariffView.openTariffFragment(handler, item, v));
        tariffView.setOnClickListener(v -> ItemTariffView.selectTariff(handler, item, v));
        final List options = item.socialNetworks;
        // Rows are recycled, so icons from the previously bound tariff are removed before any are
        // added; a null or empty list hides both the social caption and the icon group.
        tariffView.socialGroupView.removeAllViews();
        if (options != null && !options.isEmpty()) {
            tariffView.socialDescriptionView.setVisibility(View.VISIBLE);
            e_2.c(options).a(option -> {
                tariffView.addImage((Tariff.SocialNetwork) option);
            });
            tariffView.socialGroupView.setVisibility(View.VISIBLE);
        } else {
            tariffView.socialDescriptionView.setVisibility(View.GONE);
            tariffView.socialGroupView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be an ItemTariffView, since TariffViewHolder casts itemView to that
        // type.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tariff_view, parent, false);
        return new TariffListAdapter.TariffViewHolder(view);
    }

    public class TariffViewHolder extends RecyclerView.ViewHolder {
        public ItemTariffView tariffView;

        public TariffViewHolder(View itemView) {
            super(itemView);
            this.tariffView = (ItemTariffView) itemView;
        }
    }

    /**
     * Type parameter of clickHandler; it declares no methods.
     */
    public interface TariffItem {
    }
}
