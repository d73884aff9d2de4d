package app.model.activation;

/**
 * The device position sent with the SIM barcode; filled once the location settings check passes.
 */
public class LocationHelper {

    public double latitude;
    public double longitude;
}
