/*
 * Forwards text typed into the region search field to the adapter filter of RegionsFragment.
 */
package app.region.list;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

public class RegionSearchListener implements CompoundInputView.InputListener {
    public final RegionsFragment fragment;

    public RegionSearchListener(RegionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputChanged(String query) {
        // fragment.adapter is created in onViewCreated before this listener is attached, so it is
        // set whenever input arrives.
        this.fragment.adapter.getFilter().filter(query);
    }

    @Override
    public void onClear() {
        // nothing
    }
}
