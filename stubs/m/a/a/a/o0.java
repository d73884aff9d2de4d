// Stand-in for the Tinkoff acquiring SDK's Money (obfuscated name m.a.a.a.o0; a(double) = ofRubles, field a = the
// amount in kopecks).
package m.a.a.a;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class o0 {
    public long a;

    private o0(long coins) {
        this.a = coins;
    }

    public static o0 a(double rubles) {
        return new o0(BigDecimal.valueOf(rubles).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact());
    }

    @Override
    public String toString() {
        return BigDecimal.valueOf(a).movePointLeft(2).toPlainString();
    }
}
