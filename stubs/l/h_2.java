// Stand-in for Retrofit's CompletableFutureCallAdapterFactory (obfuscated name l.h_2); l.f0 has no use for it.
package l;

public final class h_2 extends e_2.a_2 {
    // INSTANCE
    public static final e_2.a_2 a = new h_2();

    private h_2() {
    }
}
