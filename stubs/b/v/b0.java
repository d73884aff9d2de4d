// Stand-in for androidx.transition.Transition (obfuscated name b.v.b0), joined to the real-named
// androidx.transition.Transition by subtyping. Made over a framework android.transition.Transition
// (b.v.z AutoTransition, b.v.e0 inflated ones); capturing hands on to it.
package b.v;

import androidx.transition.TransitionValues;

public abstract class b0 extends androidx.transition.Transition {

    b0(android.transition.Transition platform) {
        super(platform);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        android.transition.TransitionValues values = platformValues(transitionValues);
        platformTransition().captureStartValues(values);
        transitionValues.values.putAll(values.values);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        android.transition.TransitionValues values = platformValues(transitionValues);
        platformTransition().captureEndValues(values);
        transitionValues.values.putAll(values.values);
    }

    private static android.transition.TransitionValues platformValues(TransitionValues transitionValues) {
        android.transition.TransitionValues values = new android.transition.TransitionValues(transitionValues.view);
        values.values.putAll(transitionValues.values);
        return values;
    }
}
