/*
 * Adapts TariffListFragment to TariffListAdapter.TariffItem, so the fragment can serve as the
 * adapter's click handler.
 */
package app.tariff.list;

import app.tariff.base.TariffListAdapter;

public class TariffListFragmentWrapper implements TariffListAdapter.TariffItem {

    public final TariffListFragment fragment;

    public TariffListFragmentWrapper(TariffListFragment fragment) {
        this.fragment = fragment;
    }
}
