/*
 * Bundles activation parameters with a chosen tariff and region; Tariff and Region define no
 * equals, so equality compares those two by reference.
 */
package app.activation.choice;

import app.model.activation.request.ActivationParams;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ChoiceTariff {
    public ActivationParams activation;
    public Tariff tariff;
    public Region region;
}
