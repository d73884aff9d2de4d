// Stand-in for Firebase ML Kit's FirebaseVision (obfuscated name c.e.b.p.b.a_2; a() = getInstance, field a = the
// FirebaseApp, b = default barcode detector options). The detectors themselves are c.e.b.p.b.c.b_2 (barcodes,
// decoded with ZXing) and c.e.b.p.b.f.c_2 (faces, a plain stand-in).
package c.e.b.p.b;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The default barcode detector options: all formats. */
    public static final Object b = "ALL_FORMATS";

    /** The FirebaseApp the detectors belong to (no app here). */
    public final Object a = "[DEFAULT]";

    public static a_2 a() {
        return INSTANCE;
    }
}
