/*
 * Runs barcode detection over camera frames one at a time and submits the first accepted result
 * through the holder's fragment presenter. Callers offer frames through setPending. A frame is
 * analyzed at once only when nothing is in flight; otherwise it waits in the pending slot, where
 * any newer frame replaces it. detectBarcodes wraps the bytes and metadata for the detector and
 * registers two listeners on its result. The success listener either submits the barcode and
 * stops, or calls processPending to move on to the newest waiting frame; failures go to
 * FailureLogger. The pending and last fields are shared state, guarded by the instance lock in
 * setPending and processPending.
 */
package app.barcode.detect;

import android.graphics.ImageFormat;
import android.util.Log;

import c.b.a.c_2;
import c.e.a.b.q.g_2;
import c.e.a.b.q.k_2;
import c.e.a.b.q.m_2;
import c.e.b.p.b.a_2;
import c.e.b.p.b.c.b_2;

import java.io.IOException;
import java.util.List;

import app.activation.sim.barcode.BarcodeScanCallback;
import app.activation.sim.barcode.ScanFragmentHolder;

public abstract class BarcodeDetectorBase {
    public final b_2 detector;

    /**
     * Newest frame offered while another is being analyzed; a later setPending call overwrites it,
     * so frames in between are dropped.
     */
    public byte[] pendingImage;
    public FrameSize pendingFrame;

    /**
     * Frame currently being analyzed; both fields being null means idle, which is what lets
     * setPending start work directly.
     */
    public byte[] lastImage;
    public FrameSize lastFrame;

    public BarcodeDetectorBase() {
        // Built once here and closed by release(); every frame analyzed by this instance goes
        // through it.
        detector = b_2.a(a_2
                        .a()
                        .a,
                a_2.b);
    }

    public final void detectBarcodes(byte[] data, FrameSize frameSize) {
        boolean validRotation = true;
        c_2.a(true);
        c_2.a(frameSize.width > 0, "Image buffer width should be positive.");
        c_2.a(frameSize.height > 0, "Image buffer height should be positive.");
        // Degrees are mapped to a quarter-turn index, e.g. 270 becomes 3; any other angle, such as
        // 45, throws IllegalArgumentException before analysis.
        int rotation = frameSize.rotation;
        switch (rotation) {
            case 0:
                rotation = 0;
                break;
            case 90:
                rotation = 1;
                break;
            case 180:
                rotation = 2;
                break;
            case 270:
                rotation = 3;
                break;
            default:
                throw new IllegalArgumentException("Rotation must be 0, 90, 180, or 270.");
        }
        if (rotation != 0 &&
                rotation != 1 &&
                rotation != 2 &&
                rotation != 3) {
            validRotation = false;
        }
        c_2.a(validRotation);

        // The metadata declares the bytes as ImageFormat.NV21, so frames must arrive in that
        // layout at the given width and height.
        c.e.b.p.b.e.b_2 metadata = new c.e.b.p.b.e.b_2(frameSize.width,
                frameSize.height,
                rotation,
                ImageFormat.NV21,
                null);

        c.e.b.p.b.e.a_2 image = new c.e.b.p.b.e.a_2(data, metadata);

        k_2<List<c.e.b.p.b.c.a_2>> result = detector
                .a(image);

        final BarcodeDetectorBase that = this;

        result.a(m_2.a,
                (g_2<List<c.e.b.p.b.c.a_2>>) barcodes -> {
                    boolean found = false;

                    if (!barcodes.isEmpty()) {
                        // Only the first returned barcode is examined; an empty list falls through
                        // to the next pending frame.
                        c.e.b.p.b.c.a_2 barcode = barcodes.get(0);
                        int valueFormat = barcode.a.c();
                        // out-of-range formats count as unknown
                        if (valueFormat > 4096 ||
                                valueFormat == 0) {
                            valueFormat = -1;
                        }
                        // Every code except 256 is accepted, including the -1 that replaces 0 and
                        // values above 4096; e.g. 8192 becomes -1 and is accepted, while 256 moves
                        // on to the next frame.
                        if (valueFormat != 256) {
                            found = true;

                            // The concrete subclass must be a ScanFragmentHolder; any other
                            // subclass fails here with ClassCastException once a barcode is
                            // accepted.
                            ScanFragmentHolder holder = (ScanFragmentHolder) that;

                            // After a hit processPending is not called, so lastImage stays set and
                            // later setPending calls only fill the pending slot without starting
                            // detection.
                            holder.fragment.scanHolder.release();
                            holder.fragment.presenter.resources.submitBarcode(barcode.a.a(),
                                    holder.fragment.locationHelper.latitude,
                                    holder.fragment.locationHelper.longitude,
                                    new BarcodeScanCallback(holder.fragment.presenter, holder.fragment.hostActivity));
                        }
                    }

                    if (!found) {
                        processPending();
                    }

                });

        result.a(m_2.a,
                new FailureLogger(this));
    }

    /**
     * Moves pending into the last slot and clears pending; when nothing was pending, the last slot
     * becomes null, marking the detector idle for the next setPending.
     */
    public final synchronized void processPending() {
        lastImage = pendingImage;
        lastFrame = pendingFrame;
        pendingImage = null;
        pendingFrame = null;

        if (lastImage != null && lastFrame != null) {
            detectBarcodes(lastImage, lastFrame);
        }
    }

    public synchronized void setPending(byte[] data, FrameSize frameSize) {
        pendingImage = data;
        pendingFrame = frameSize;

        // Starts work only when idle; otherwise the frame waits until the running analysis ends
        // and its listener calls processPending.
        if (lastImage == null && lastFrame == null) {
            processPending();
        }
    }

    /**
     * An IOException from close is logged and swallowed, so callers never see it.
     */
    public void release() {
        try {
            detector.close();
        } catch (IOException e) {
            Log.e("m.b.a.c.b.f.e", "Exception thrown while trying to close Barcode Detector: " + e);
        }
    }
}
