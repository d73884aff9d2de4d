/*
 * Detector subclass that only keeps a reference to the scan fragment; detection and release come
 * from BarcodeDetectorBase.
 */
package app.activation.sim.barcode;

import app.barcode.detect.BarcodeDetectorBase;

public class ScanFragmentHolder extends BarcodeDetectorBase {
    public final BarcodeScanFragment fragment;

    public ScanFragmentHolder(BarcodeScanFragment barcodeScanFragment) {
        this.fragment = barcodeScanFragment;
    }
}
