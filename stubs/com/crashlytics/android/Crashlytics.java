// Stand-in for Crashlytics' Kit, passed to Fabric. Plain stand-in: crash reporting is a host service not
// available here; the kit does nothing.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
