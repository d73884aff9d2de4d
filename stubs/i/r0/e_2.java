// Stand-in for OkHttp's internal Util (obfuscated name i.r0.e_2): checkDuration only.
package i.r0;

import java.util.concurrent.TimeUnit;

public final class e_2 {
    private e_2() {
    }

    // checkDuration: the duration in ms as an int
    public static int a(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
}
