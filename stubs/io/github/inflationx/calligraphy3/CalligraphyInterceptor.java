// Stand-in for Calligraphy 3's io.github.inflationx.calligraphy3.CalligraphyInterceptor (a ViewPump interceptor).
// Plain stand-in: keeps its config; fonts are not applied.
package io.github.inflationx.calligraphy3;

public class CalligraphyInterceptor {
    private final CalligraphyConfig config;

    public CalligraphyInterceptor(CalligraphyConfig config) {
        this.config = config;
    }
}
