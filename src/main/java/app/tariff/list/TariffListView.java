/*
 * View contract for the tariff list: the load callbacks call showTariffs for a non-empty result
 * and showEmpty otherwise.
 */
package app.tariff.list;

import java.util.List;

import app.activation.choice.Tariff;
import app.mvp.core.MvpView;

public interface TariffListView extends MvpView {

    void showTariffs(List<Tariff> tariffs);
    void showEmpty();
}
