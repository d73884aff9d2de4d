package tariff.service.list.fragment;

import java.util.List;

import app.model.activation.tariff.Tariff;
import app.mvp.core.MvpView;

/**
 * The callback sends a non-empty list to showTariffs. An empty result goes to showEmptyState
 * instead.
 */
public interface TariffServiceListView extends MvpView {

    /**
     * Отобразить список услуг
     * Show list of Tariff entities
     *
     * @param tariffList list for display
     */
    void showTariffs(List<Tariff> tariffList);

    /**
     * Отобразить пустой список
     * Show empty state of tariff list result
     */
    void showEmptyState();
}
