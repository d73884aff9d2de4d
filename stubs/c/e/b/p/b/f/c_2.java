// Stand-in for Firebase ML Kit's FirebaseVisionFaceDetector (obfuscated name c.e.b.p.b.f.c_2; a(app, options) =
// create, a(image) = detectInImage). Plain stand-in: no face-recognition engine is available, so what the liveness
// check reads (one face and its two eye-open probabilities) is made as follows. How a run drives it:
//  1. Script: a test/run calls c_2.script(0.9f, 0.1f, 0.9f, ...); each analysed frame takes the next value as the
//     eye-open probability of both eyes (Float.NaN = a frame without a face). Scripted values go first.
//  2. Otherwise it is read from the frame itself: a frame whose luminance plane is all 0 (black) has no face;
//     any other frame has one face whose eye-open probability is the mean luminance / 255 (so a camera or test
//     feeding bright frames, then dark ones, then bright ones again passes the open-close-open check).
// The returned task completes at once; its listeners run on their executor.
package c.e.b.p.b.f;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class c_2 implements Closeable {
    private static final Deque<Float> SCRIPT = new ArrayDeque<>();
    private boolean closed;

    private c_2() {
    }

    public static c_2 a(Object app, d_2 options) {
        if (options == null) {
            throw new NullPointerException("Please provide a valid FirebaseVisionFaceDetectorOptions");
        }
        return new c_2();
    }

    /** Queues eye-open probabilities, one per analysed frame (NaN = no face in that frame). */
    public static void script(float... eyeOpenProbabilities) {
        synchronized (SCRIPT) {
            for (float p : eyeOpenProbabilities) {
                SCRIPT.addLast(p);
            }
        }
    }

    /** Drops any scripted values left over. */
    public static void clearScript() {
        synchronized (SCRIPT) {
            SCRIPT.clear();
        }
    }

    public c.e.a.b.q.k_2<List<a_2>> a(c.e.b.p.b.e.a_2 image) {
        c.e.a.b.q.j0<List<a_2>> task = new c.e.a.b.q.j0<>();
        if (closed) {
            task.setException(new IllegalStateException("Detector is closed"));
            return task;
        }
        Float scripted;
        synchronized (SCRIPT) {
            scripted = SCRIPT.pollFirst();
        }
        float probability = scripted != null ? scripted : fromFrame(image);
        if (Float.isNaN(probability)) {
            task.setResult(Collections.<a_2>emptyList());
        } else {
            List<a_2> faces = new ArrayList<>(1);
            faces.add(new a_2(probability, probability));
            task.setResult(faces);
        }
        return task;
    }

    /** Mean luminance / 255 of the frame's Y plane; NaN (no face) for an all-black frame. */
    private static float fromFrame(c.e.b.p.b.e.a_2 image) {
        byte[] data = image.getData();
        int pixels = Math.min(data.length, image.getMetadata().width * image.getMetadata().height);
        if (pixels <= 0) {
            return Float.NaN;
        }
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            sum += data[i] & 0xff;
        }
        if (sum == 0) {
            return Float.NaN;
        }
        return (float) sum / pixels / 255f;
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
