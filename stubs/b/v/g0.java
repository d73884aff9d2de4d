// Stand-in for androidx.transition.TransitionManager (obfuscated name b.v.g0; a = beginDelayedTransition),
// handing on to the framework's android.transition.TransitionManager.
package b.v;

import android.transition.TransitionManager;
import android.view.ViewGroup;

public class g0 {
    protected g0() {
    }

    public static void a(ViewGroup sceneRoot, androidx.transition.Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.platformTransition());
    }
}
