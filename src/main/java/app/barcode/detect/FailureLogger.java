/*
 * Failure listener for BarcodeDetectorBase results that requires its detector to be a non-null
 * ScanFragmentHolder, then prints the exception's stack trace and nothing else.
 */
package app.barcode.detect;

import app.activation.sim.barcode.ScanFragmentHolder;

public final class FailureLogger implements c.e.a.b.q.f_2 {
    private final BarcodeDetectorBase detector;

    public FailureLogger(BarcodeDetectorBase detector) {
        this.detector = detector;
    }

    @Override
    public final void a(Exception e) {
        // the detector is expected to be a ScanFragmentHolder
        if (((ScanFragmentHolder) detector) == null) {
            throw null;
        }
        e.printStackTrace();
    }
}
