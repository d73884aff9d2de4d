// Stand-in for androidx.core.view.ViewCompat (obfuscated name b.h.m.m_2; a = setTransitionName,
// p = getTransitionName), handing on to the framework View.
package b.h.m;

import android.view.View;

public class m_2 {
    protected m_2() {
    }

    public static void a(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }

    public static String p(View view) {
        return view.getTransitionName();
    }
}
