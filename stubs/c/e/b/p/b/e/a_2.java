// Stand-in for Firebase ML Kit's FirebaseVisionImage (obfuscated name c.e.b.p.b.e.a_2; a() = getBitmap).
// Working replacement: holds the NV21 camera frame; a() converts it to an upright ARGB Bitmap in plain Java.
package c.e.b.p.b.e;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns the frame into an ARGB bitmap, treating the data as NV21 whatever format the metadata
 * names, whereas ML Kit also accepts YV12 frames; the bitmap is built on the first call and kept.
 */
public class a_2 {
    private final byte[] data;
    private final b_2 metadata;
    private Bitmap bitmap;

    public a_2(byte[] data, b_2 metadata) {
        if (data == null || metadata == null) {
            throw new NullPointerException();
        }
        this.data = data;
        this.metadata = metadata;
    }

    public byte[] getData() {
        return data;
    }

    public b_2 getMetadata() {
        return metadata;
    }

    public synchronized Bitmap a() {
        if (bitmap == null) {
            int width = metadata.width;
            int height = metadata.height;
            int[] argb = new int[width * height];
            int frame = width * height;
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int y = (row * width + col) < data.length ? data[row * width + col] & 0xff : 0;
                    int uvIndex = frame + (row >> 1) * width + (col & ~1);
                    int v = uvIndex < data.length ? (data[uvIndex] & 0xff) - 128 : 0;
                    int u = uvIndex + 1 < data.length ? (data[uvIndex + 1] & 0xff) - 128 : 0;
                    int r = clamp(y + (int) (1.402f * v));
                    int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                    int b = clamp(y + (int) (1.772f * u));
                    argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            Bitmap frameBitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            if (metadata.rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f * metadata.rotation);
                frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, width, height, matrix, true);
            }
            bitmap = frameBitmap;
        }
        return bitmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
