// Stand-in for androidx.transition.Transition, handing on to the framework's android.transition:
// platformTransition() gives the android.transition.Transition that TransitionManager and fragments
// run. For a subclass written in the sources (captureStartValues / captureEndValues /
// createAnimator) that is a framework Transition calling back into it; b.v.* wrap framework
// transitions (AutoTransition, inflated ones) through the protected constructor.
package androidx.transition;

import android.animation.Animator;
import android.view.ViewGroup;

public abstract class Transition {
    private android.transition.Transition platform;

    public Transition() {
    }

    /** For stand-ins over a framework transition (plumbing, not an androidx member). */
    protected Transition(android.transition.Transition platform) {
        this.platform = platform;
    }

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    /** The framework transition that does the work (plumbing for the stand-ins, not an androidx member). */
    public android.transition.Transition platformTransition() {
        if (platform == null) platform = new Bridge(this);
        return platform;
    }

    private static final class Bridge extends android.transition.Transition {
        private final Transition owner;

        Bridge(Transition owner) {
            this.owner = owner;
        }

        @Override
        public void captureStartValues(android.transition.TransitionValues transitionValues) {
            owner.captureStartValues(new TransitionValues(transitionValues));
        }

        @Override
        public void captureEndValues(android.transition.TransitionValues transitionValues) {
            owner.captureEndValues(new TransitionValues(transitionValues));
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, android.transition.TransitionValues startValues,
                                       android.transition.TransitionValues endValues) {
            return owner.createAnimator(sceneRoot,
                    startValues == null ? null : new TransitionValues(startValues),
                    endValues == null ? null : new TransitionValues(endValues));
        }
    }
}
