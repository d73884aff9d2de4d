// Stand-in for Play services' LifecycleActivity (obfuscated name c.e.a.b.e.m.m.g_2): wraps the activity whose
// lifecycle (LifecycleCallback) is followed.
package c.e.a.b.e.m.m;

import android.app.Activity;

public class g_2 {
    private final Activity activity;

    public g_2(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
