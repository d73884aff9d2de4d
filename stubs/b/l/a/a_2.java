// Stand-in for androidx.fragment.app.BackStackRecord (obfuscated name b.l.a.a_2), the transaction
// made by new a_2(manager): on commit it builds an android.app.FragmentTransaction on the activity's
// framework FragmentManager (replace, setTransition, addSharedElement, addToBackStack) and commits it;
// the framework runs it on the main looper (b.l.a.j_2.d() runs it at once).
package b.l.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class a_2 extends q {
    private final j_2 manager;
    private boolean committed;

    public a_2(j_2 manager) {
        this.manager = manager;
    }

    /** commit (state loss allowed, as in b()). */
    @Override
    public int a() {
        return commit();
    }

    /** commit (state loss allowed). */
    @Override
    public int b() {
        return commit();
    }

    private int commit() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        android.app.FragmentTransaction transaction = manager.platform.beginTransaction();
        for (Object[] op : ops) {
            transaction.replace((Integer) op[0], (Fragment) op[1], (String) op[2]);
        }
        if (f != 0) transaction.setTransition(f);
        if (o != null && p != null) {
            View root = manager.activity.getWindow() != null ? manager.activity.getWindow().peekDecorView() : null;
            for (int i = 0; i < o.size() && i < p.size(); i++) {
                View shared = findByTransitionName(root, o.get(i));
                if (shared != null) transaction.addSharedElement(shared, p.get(i));
            }
        }
        if (addToBackStack) transaction.addToBackStack(backStackName);
        return transaction.commitAllowingStateLoss();
    }

    private static View findByTransitionName(View view, String name) {
        if (view == null || name == null) return null;
        if (name.equals(view.getTransitionName())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTransitionName(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
