// Stand-in for Crashlytics' NDK Kit, passed to Fabric. Plain stand-in: does nothing.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
    public CrashlyticsNdk() {
    }
}
