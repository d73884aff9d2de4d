/*
 * Transition that animates a view's rotation: both capture methods record the current rotation
 * under one key, and createAnimator builds a rotation animator only when the two snapshots differ,
 * returning null otherwise so nothing runs.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public class RotateTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put("android:rotate:rotation", transitionValues.view.getRotation());
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put("android:rotate:rotation", transitionValues.view.getRotation());
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator animator = null;
        if ((startValues != null) && (endValues != null)) {
            View view = endValues.view;
            float start = (float) startValues.values.get("android:rotate:rotation");
            float end = (float) endValues.values.get("android:rotate:rotation");

            if (start != end) {
                // When this runs the view already shows its end rotation, so it is put back to the
                // start value before animating, e.g. from 0 to 90 degrees.
                view.setRotation(start);

                animator = ObjectAnimator.ofFloat(view, View.ROTATION, start, end);
            }
        }
        return animator;
    }

}
