/*
 * Searchable list adapter for Region items that delegates filtering, row binding and row layout to
 * a RegionItemBinder.
 */
package app.region.item;

import app.activation.choice.Region;
import app.ui.list.search.SearchableAdapter;

import ru.obmetra.idabonent.presentation.feature.activation.sim.region.view.ItemRegionView;

public class RegionItemAdapter extends SearchableAdapter<Region, ItemRegionView, RegionItemBinder> {

    public RegionItemAdapter() {
        super(new RegionItemBinder());
    }
}
