// Stand-in for Firebase ML Kit's FirebaseVisionBarcode (obfuscated name c.e.b.p.b.c.a_2; field a = the barcode
// implementation with a() = raw value and c() = format, using ML Kit's format numbers, e.g. 1 = CODE_128,
// 256 = QR_CODE).
package c.e.b.p.b.c;

public class a_2 {
    public final Impl a;

    public a_2(String rawValue, int format) {
        this.a = new Impl(rawValue, format);
    }

    public static class Impl {
        private final String rawValue;
        private final int format;

        Impl(String rawValue, int format) {
            this.rawValue = rawValue;
            this.format = format;
        }

        /** The raw value. */
        public String a() {
            return rawValue;
        }

        /** The format. */
        public int c() {
            return format;
        }
    }
}
