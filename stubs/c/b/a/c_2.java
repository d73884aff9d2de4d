// Stand-in for Lightweight-Stream-API's Objects-style checks (obfuscated name c.b.a.c_2): argument checks and
// nonNull, handing on to java.util.Objects.
package c.b.a;

import java.util.Objects;

public final class c_2 {

    private c_2() {
    }

    /** checkArgument(expression) */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** checkArgument(expression, message) */
    public static void a(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** requireNonNull(ref, message) */
    public static <T> T a(T ref, String message) {
        return Objects.requireNonNull(ref, message);
    }

    /** nonNull(o) */
    public static boolean c(Object o) {
        return Objects.nonNull(o);
    }
}
