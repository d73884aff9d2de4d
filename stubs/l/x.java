// Stand-in for Retrofit's OptionalConverterFactory (obfuscated name l.x); l.f0 has no use for it.
package l;

public final class x extends j_2.a_2 {
    // INSTANCE
    public static final j_2.a_2 a = new x();

    private x() {
    }
}
