// Stand-in for Firebase ML Kit's FirebaseVisionImageMetadata (obfuscated name c.e.b.p.b.e.b_2): frame size,
// rotation in quarter turns (0..3) and image format (android.graphics.ImageFormat.NV21 here).
package c.e.b.p.b.e;

public class b_2 {
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;

    public b_2(int width, int height, int rotation, int format, Object unused) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
    }
}
