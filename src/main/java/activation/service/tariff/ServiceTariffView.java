/*
 * Callbacks the tariff step screen offers its presenter and the two tariff callbacks, covering
 * service texts, tariff states and confirmation.
 */
package activation.service.tariff;

import app.model.activation.ActivationService;
import app.model.activation.tariff.Tariff;
import app.mvp.core.MvpView;

public interface ServiceTariffView extends MvpView {
    void showOperator(ActivationService selectedService);

    void showAddress(String address);

    void showPhone(String phone);

    void showTariffName();

    void showChooseTitle();

    void showTariffProgress();

    void showTariff(Tariff tariff);

    void confirmTariff(boolean signatureNeeded);
}
