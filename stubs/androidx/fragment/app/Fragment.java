// Stand-in for androidx.fragment.app.Fragment (support-library fragment), handing on to the framework's
// android.app.Fragment: the activity's platform FragmentManager (reached through b.l.a.d_2 /
// b.l.a.j_2) attaches it, creates and destroys its view and calls every lifecycle method. This class
// adds the androidx members the sources call that android.app.Fragment lacks: requireActivity,
// requireContext, getViewLifecycleOwner (a b.o.l_2 registry that follows the view) and the
// transition setters taking androidx transitions (b.v.b0 / androidx.transition.Transition).
// getActivity() stays android.app.Fragment's final one (android.app.Activity): the callers use it as a
// Context / Activity only.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment {

    private b.o.l_2 viewLifecycle;
    private final LifecycleOwner viewLifecycleOwner = this::viewLifecycle;

    public Fragment() {
    }

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    /** The lifecycle of this fragment's view: CREATED after onViewCreated, DESTROYED in onDestroyView. */
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycle == null && getView() == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    private b.o.l_2 viewLifecycle() {
        if (viewLifecycle == null) {
            viewLifecycle = new b.o.l_2();
            viewLifecycle.moveTo(b.o.g_2.CREATED);
        }
        return viewLifecycle;
    }

    /** Takes an androidx transition (b.v.b0 / androidx.transition.Transition) or a framework one. */
    public void setEnterTransition(Object transition) {
        super.setEnterTransition(toPlatform(transition));
    }

    public void setSharedElementEnterTransition(Object transition) {
        super.setSharedElementEnterTransition(toPlatform(transition));
    }

    private static android.transition.Transition toPlatform(Object transition) {
        if (transition instanceof androidx.transition.Transition) {
            return ((androidx.transition.Transition) transition).platformTransition();
        }
        return (android.transition.Transition) transition;
    }

    // The view lifecycle follows the fragment's callbacks (android.app.Fragment makes overrides call super).

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLifecycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewLifecycle != null) viewLifecycle.moveTo(b.o.g_2.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewLifecycle != null) viewLifecycle.moveTo(b.o.g_2.RESUMED);
    }

    @Override
    public void onPause() {
        if (viewLifecycle != null) viewLifecycle.moveTo(b.o.g_2.STARTED);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (viewLifecycle != null) viewLifecycle.moveTo(b.o.g_2.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewLifecycle != null) viewLifecycle.moveTo(b.o.g_2.DESTROYED);
        viewLifecycle = null;
        super.onDestroyView();
    }
}
