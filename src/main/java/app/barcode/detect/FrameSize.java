/*
 * Immutable width, height and rotation of one frame; the detectors require positive sizes and a
 * rotation of 0, 90, 180 or 270. Builder collects the values before build().
 */
package app.barcode.detect;

public class FrameSize {
    public final int width;
    public final int height;
    public final int rotation;

    public FrameSize(int last_w, int last_h, int last_rotation) {
        this.width = last_w;
        this.height = last_h;
        this.rotation = last_rotation;
    }

    public static class Builder {
        public int width;
        public int height;
        public int rotation;

        public FrameSize build() {
            return new FrameSize(width, height, rotation);
        }
    }
}
