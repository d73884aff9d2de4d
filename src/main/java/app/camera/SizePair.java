/*
 * Pairs a camera preview size with a picture size of matching aspect ratio, copying each
 * Camera.Size into a Size value; getPreviewAndPictureResolution builds these pairs.
 */
package app.camera;

import android.hardware.Camera;

public class SizePair {

    public Size previewSize;
    public Size pictureSize;

    public SizePair(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = new Size(previewSize.width, previewSize.height);
        // A null picture size leaves pictureSize null, which marks a pair with no matching picture
        // size.
        if (pictureSize != null)
            this.pictureSize = new Size(pictureSize.width, pictureSize.height);
    }

    public static class Size {

        public int width;
        public int height;

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Size))
                return false;
            Size other = (Size) obj;
            if (width != other.width) {
                return false;
            }
            if (height != other.height) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // E.g. 640x480 gives (640 + 59) * 59 + 480 = 41721, and equal sizes share a hash.
            return ((width + 59) * 59) + height;
        }

        @Override
        public String toString() {
            return "SizePair.Size(width=" + width + ", height=" + height + ")";
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
