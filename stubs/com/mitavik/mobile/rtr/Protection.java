// Stand-in for the document capture SDK's Protection (com.mitavik.mobile.rtr), written from its caller
// (EngineImpl.create). It only records the app's files directory; it checks nothing and grants nothing.
package com.mitavik.mobile.rtr;

import android.content.Context;

import java.io.File;

public final class Protection {
    private static volatile String filesDir;

    private Protection() {
    }

    public static void SetFilesDir(Context context) {
        File dir = context.getFilesDir();
        filesDir = dir != null ? dir.getAbsolutePath() : null;
    }
}
