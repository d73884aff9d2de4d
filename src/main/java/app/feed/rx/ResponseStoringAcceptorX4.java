package app.feed.rx;

import c.b.a.f.a_2;

import app.activation.choice.ChoiceTariff;
import app.activation.choice.Region;

public final class ResponseStoringAcceptorX4 implements a_2<Region> {

    private final ChoiceTariff config;

    /**
     * Method returning a new instance of ResponseStoringAcceptorX4
     * with a {@link ChoiceTariff} passed as parameter.
     */
    public ResponseStoringAcceptorX4(ChoiceTariff config) {
        this.config = config;
    }

    /**
     * Stores the received {@link Region} in the tariff choice.
     */
    @Override
    public void accept(Region regionTariffList) {
        // Overwrites any earlier region; a null value is stored as is, and every holder of this
        // ChoiceTariff sees it.
        config.region = regionTariffList;
    }
}
