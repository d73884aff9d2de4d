package app.main.core.data.barcode;

/**
 * A scanned SIM barcode as the scan view hands it back to itself.
 */
public class Barcode {
}
