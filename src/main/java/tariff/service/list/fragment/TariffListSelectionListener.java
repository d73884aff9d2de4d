package tariff.service.list.fragment;

import tariff.service.list.adapter.TariffAdapter;

/**
 * Implementation of selection listener, just a state holder object
 */
public class TariffListSelectionListener implements TariffAdapter.TariffSelectionListener {

    /**
     * Связанный фрагмент
     * Linked fragment
     */
    public final TariffServiceListFragment fragment;

    /**
     * Holds the owning list fragment, so this listener lives as long as the adapter keeps it.
     */
    public TariffListSelectionListener(TariffServiceListFragment fragment) {
        this.fragment = fragment;
    }
}
