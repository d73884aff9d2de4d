// Stand-in for androidx.fragment.app.FragmentTransaction (obfuscated name b.l.a.q; a(String) =
// addToBackStack, a(int, Fragment, String) = put a fragment in a container, a() / b() = commit),
// recording the operations and the public fields the sources set (f = transition, o / p =
// shared-element source / target names); b.l.a.a_2 hands them on to an android.app.FragmentTransaction.
package b.l.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class q {
    /** Transition (android.app.FragmentTransaction.TRANSIT_*; 4097 = fragment open). */
    public int f;
    /** Shared-element transition names on the leaving screen. */
    public ArrayList<String> o;
    /** Shared-element transition names on the entering screen, paired with o. */
    public ArrayList<String> p;

    final List<Object[]> ops = new ArrayList<>();
    boolean addToBackStack;
    String backStackName;

    /** addToBackStack(name): popping the back stack undoes this transaction. */
    public q a(String name) {
        addToBackStack = true;
        backStackName = name;
        return this;
    }

    /**
     * Shows fragment in the container, under tag, in place of the fragments there now (which stay
     * findable by tag while on the back stack). Replacing, not stacking, follows from the callers:
     * they take the one visible fragment (isVisible(), getFragments().get(0)) as the current screen.
     */
    public q a(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Object[]{containerViewId, fragment, tag});
        return this;
    }

    /** commit */
    public abstract int a();

    /** commit */
    public abstract int b();
}
