/*
 * Runs a staged check over camera frames, analyzing one frame at a time and reporting progress to
 * a subclass. Frames enter through setPending and are analyzed at once only when idle. While one
 * is being processed, only the newest waiting frame is kept, and processPending moves it along
 * after each result or error. The success listener reads the first detected face, averages two of
 * its values and steps the LivenessState machine from INIT toward SUCCESS, calling onState before
 * each step. Subclasses supply onState, onBitmap and onError; once the state is SUCCESS, the next
 * frame with a face goes to onBitmap and analysis stops.
 */
package app.barcode.detect;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.util.Log;

import c.e.a.b.q.f_2;
import c.e.a.b.q.g_2;
import c.e.a.b.q.k_2;
import c.e.a.b.q.m_2;
import c.e.b.p.b.e.b_2;
import c.e.b.p.b.f.c_2;

import java.io.IOException;
import java.util.List;

import tele2.id.abonent.R;

public abstract class FaceLivenessDetector {
    public final c_2 detector;

    public byte[] pendingImage;
    public FrameSize pendingFrame;

    public byte[] lastImage;
    public FrameSize lastFrame;

    /**
     * Changed only inside the success listener, and every transition there moves to a later
     * constant, never back toward INIT.
     */
    public LivenessState state = LivenessState.INIT;

    /**
     * Each stage carries a string resource id exposed through getTitleIdRes; INIT and OPEN share
     * one, AGAIN_OPEN and SUCCESS share another, and CLOSE has its own.
     */
    public enum LivenessState {
        INIT(R.string.aliveness_stage_detect),
        OPEN(R.string.aliveness_stage_detect),
        CLOSE(R.string.aliveness_eye),
        AGAIN_OPEN(R.string.aliveness_stage_sending_data),
        SUCCESS(R.string.aliveness_stage_sending_data);

        public int titleIdRes;

        LivenessState(int titleIdRes) {
            this.titleIdRes = titleIdRes;
        }

        public int getTitleIdRes() {
            return titleIdRes;
        }
    }

    public FaceLivenessDetector() {
        // The detector is created once here from vision.a and these options, and closed only by
        // release().
        c.e.b.p.b.f.d_2 options = new c.e.b.p.b.f.d_2(1, 1, 2, 2, false, 0.1F, null);
        c.e.b.p.b.a_2 vision = c.e.b.p.b.a_2.a();
        c.b.a.c_2.a(options, "Please provide a valid FirebaseVisionFaceDetectorOptions");

        detector = c_2.a(vision.a, options);
    }

    public final void analyzeFrame(byte[] data, FrameSize frameSize) {
        boolean validRotation = true;

        c.b.a.c_2.a(true);
        c.b.a.c_2.a(frameSize.width > 0, "Image buffer width should be positive.");
        c.b.a.c_2.a(frameSize.height > 0, "Image buffer height should be positive.");
        // Degrees map to 0 to 3 (180 becomes 2); other angles throw IllegalArgumentException
        // before any analysis starts.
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
        c.b.a.c_2.a(validRotation);

        b_2 metadata = new b_2(frameSize.width,
                frameSize.height,
                rotation,
                ImageFormat.NV21,
                null);

        c.e.b.p.b.e.a_2 image = new c.e.b.p.b.e.a_2(data, metadata);

        k_2<List<c.e.b.p.b.f.a_2>> result = detector
                .a(image);

        result.a(m_2.a,
                (g_2<List<c.e.b.p.b.f.a_2>>) faces -> {
                    if (!faces.isEmpty()) {
                        c.e.b.p.b.f.a_2 face = faces.get(0);
                        // mean is the average of the face's d and c_4 values; e.g. 0.2 and 0.4
                        // give 0.3.
                        float mean = (face.d + face.c_4) / 2f;
                        // onState receives the state as it was before this frame's transition, so
                        // a frame that moves INIT to OPEN reports INIT.
                        onState(state);
                        switch (state) {
                            // A mean between 0.4 and 0.5 changes neither OPEN nor CLOSE, while
                            // INIT always moves: 0.45 is not below 0.4, so INIT jumps straight to
                            // CLOSE. Trace: INIT at 0.3 becomes OPEN, 0.6 gives CLOSE, 0.2 gives
                            // AGAIN_OPEN, 0.7 gives SUCCESS, and the next frame with a face
                            // reaches the SUCCESS case.
                            case INIT:
                                Log.d("debugApp", "INIT");
                                if (mean < 0.4) {
                                    state = LivenessState.OPEN;
                                } else {
                                    state = LivenessState.CLOSE;
                                }
                                break;
                            case CLOSE:
                                Log.d("debugApp", "CLOSE");
                                if (mean < 0.4) {
                                    state = LivenessState.AGAIN_OPEN;
                                }
                                break;
                            case OPEN:
                                Log.d("debugApp", "OPEN");
                                if (mean > 0.5) {
                                    state = LivenessState.CLOSE;
                                }
                                break;
                            case AGAIN_OPEN:
                                Log.d("debugApp", "AGAIN_OPEN");
                                if (mean > 0.5) {
                                    state = LivenessState.SUCCESS;
                                }
                                break;
                            case SUCCESS:
                                Log.d("debugApp", "SUCCESS");

                                // The bitmap comes from the same image object that was analyzed,
                                // and only on a frame seen after the state became SUCCESS.
                                onBitmap(image.a());
                                // no further frames are analyzed once the check succeeded
                                return;
                        }
                    }

                    // Reached with no face or after any non-final step, so analysis continues with
                    // the newest pending frame.
                    processPending();
                });

        // Errors go to onError, then the newest pending frame is analyzed.
        result.a(m_2.a,
                (f_2) e -> {
                    onError(e);
                    processPending();
                });
    }

    /**
     * Moves pending into the last slot and clears pending; with nothing pending, the last slot
     * becomes null and the next setPending starts analysis itself.
     */
    public final synchronized void processPending() {
        lastImage = pendingImage;
        lastFrame = pendingFrame;
        pendingImage = null;
        pendingFrame = null;

        if (lastImage != null && lastFrame != null) {
            analyzeFrame(lastImage, lastFrame);
        }
    }

    /**
     * Analysis starts here only when idle; otherwise the frame waits for the running analysis to
     * finish and call processPending.
     */
    public synchronized void setPending(byte[] data, FrameSize frameSize) {
        pendingImage = data;
        pendingFrame = frameSize;

        if (lastImage == null && lastFrame == null) {
            processPending();
        }
    }

    /**
     * Closes the face detector; an IOException is only logged.
     */
    public void release() {
        try {
            detector.close();
        } catch (IOException e) {
            Log.e("m.b.a.c.b.f.f", "Exception thrown while trying to close Barcode Detector: " + e);
        }
    }

    /**
     * Called for every frame with a face, before the transition, including frames that leave the
     * state unchanged.
     */
    public abstract void onState(LivenessState state);

    /**
     * Receives the Bitmap from the analyzed image's a() on the first frame with a face after the
     * state reached SUCCESS.
     */
    public abstract void onBitmap(Bitmap b);

    /**
     * Receives detector failures; processPending runs right after, so analysis goes on with the
     * next pending frame.
     */
    public abstract void onError(Exception e);
}
