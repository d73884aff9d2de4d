/*
 * Tells the searchable region list how to filter, fill and lay out each region row.
 */
package app.region.item;

import android.view.View;

import java.util.Locale;

import app.activation.choice.Region;
import app.ui.list.search.ItemBinder;

import ru.obmetra.idabonent.presentation.feature.activation.sim.region.view.ItemRegionView;

import tele2.id.abonent.R;

public class RegionItemBinder implements ItemBinder<Region, ItemRegionView> {

    @Override
    public boolean matches(Region item, String query) {
        // Case-insensitive substring test on the title: "Moscow" with query "MOS" compares
        // "moscow" with "mos" and matches, and an empty query matches every region.
        return item.title.toLowerCase(Locale.getDefault()).contains(query.toLowerCase());
    }

    @Override
    public void bind(ItemRegionView view, Region data, boolean last) {
        Region item = data;
        ItemRegionView itemView = view;
        itemView.textView.setText(item.title);
        // The last row hides its divider, so the list ends without a trailing line.
        itemView.dividerView.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_region_view;
    }
}
