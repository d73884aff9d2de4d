/*
 * Casts each value passed to accept to Tariff and stores it as the tariff of the ChoiceTariff
 * given at construction.
 */
package app.feed.rx;

import app.activation.choice.ChoiceTariff;
import app.activation.choice.Tariff;
import c.b.a.f.a_2;

public final class ConfigUpdateConsumer implements a_2 {
  private final ChoiceTariff config;

  public ConfigUpdateConsumer(ChoiceTariff config) {
    this.config = config;
  }

  @Override
  public final void accept(Object value) {
    Tariff tariff = (Tariff) value;
    this.config.tariff = tariff;
  }
}
