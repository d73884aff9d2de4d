// Stand-in for Picasso's MemoryPolicy (obfuscated name c.h.a.q): policy bit 1 = NO_CACHE, 2 = NO_STORE.
package c.h.a;

public class q {
    public static final int NO_CACHE = 1;
    public static final int NO_STORE = 2;

    public static boolean shouldReadFromMemoryCache(int memoryPolicy) {
        return (memoryPolicy & NO_CACHE) == 0;
    }
}
