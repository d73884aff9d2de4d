// Stand-in for RxJava's internal ObjectHelper (obfuscated name e.c.r.b.b_2): argument checks.
package e.c.r.b;

public final class b_2 {

    private b_2() {
    }

    /** requireNonNull(object, message) */
    public static <T> T a(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** verifyPositive(value, paramName) */
    public static int a(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
