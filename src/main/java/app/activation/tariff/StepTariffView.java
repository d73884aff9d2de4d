/*
 * Contract the tariff step presenter and callbacks use to drive the tariff screen. It covers
 * filling operator, phone, price and logo, showing and titling the region and tariff choice
 * fields, toggling their progress, and choosing the next screen.
 */
package app.activation.tariff;

import app.activation.choice.Region;
import app.activation.choice.Tariff;
import app.model.activation.request.ActivationDetails;
import app.mvp.core.MvpView;

public interface StepTariffView extends MvpView {

    void showRegionInfo(Region region);

    void showOperatorInfo(ActivationDetails activation);

    void showPhone(String phone);

    void showTariffName(String tariffName);

    void showPrice(String price, float priceValue);

    void loadLogo(String url);

    void setupTariffClick();


    void showRegionTitle();

    void showTariffTitle();

    void showRegion();

    void showTariff();

    void showRegionName();

    void showTariffName();

    void showRegionProgress();

    void showTariffProgress();

    void showTariff(Tariff selectedTariff);

    void showMnpLink();

    void hideMnpLink();

    /**
     * The tariff request callbacks pass the interactor's regionRequired flag here, not a loading
     * flag.
     */
    void onLoadingChanged(boolean isLoading);

}
