// Stand-in for androidx.transition.TransitionInflater (obfuscated name b.v.e0; a = inflateTransition),
// handing on to the framework's android.transition.TransitionInflater.
package b.v;

import android.content.Context;
import android.transition.TransitionInflater;

public class e0 {
    private final Context context;

    public e0(Context context) {
        this.context = context;
    }

    public b0 a(int resource) {
        android.transition.Transition transition = TransitionInflater.from(context).inflateTransition(resource);
        return transition == null ? null : new b0(transition) {
        };
    }
}
