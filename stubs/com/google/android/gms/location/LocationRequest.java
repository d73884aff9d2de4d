// Stand-in for Play services' com.google.android.gms.location.LocationRequest (real-named class, obfuscated
// members: b = interval, c_4 = fastest interval, d = explicit fastest interval, a(long) = checkInterval,
// e(int) = setPriority). The settings check (c.e.a.b.j.h.y) reads its priority.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    public long b = 3600000L;
    public long c_4 = 600000L;
    public boolean d;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest() {
    }

    /** checkInterval: a negative interval is rejected. */
    public static void a(long millis) {
        if (millis < 0L) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    /** setPriority. */
    public LocationRequest e(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY
                && priority != PRIORITY_LOW_POWER && priority != PRIORITY_NO_POWER) {
            throw new IllegalArgumentException("invalid quality: " + priority);
        }
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
