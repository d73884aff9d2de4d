// Stand-in for androidx.fragment.app.FragmentManagerImpl (obfuscated name b.l.a.j_2;
// a(String,int,int) = popBackStackState, d() = execPendingActions), handing on to the framework
// android.app.FragmentManager (popBackStackImmediate / executePendingTransactions).
package b.l.a;

public class j_2 extends i_2 {

    public j_2(android.app.Activity activity) {
        super(activity, activity.getFragmentManager());
    }

    /**
     * Pops the back stack now, as android.app.FragmentManager.popBackStackImmediate: down to the
     * entry named name (flags 1 = that entry too), or to the entry with id when id >= 0.
     * False if nothing was popped.
     */
    public boolean a(String name, int id, int flags) {
        if (platform.isStateSaved()) return false;
        if (id >= 0) return platform.popBackStackImmediate(id, flags);
        return platform.popBackStackImmediate(name, flags);
    }

    /** Runs the committed transactions that are still waiting for the main looper. */
    public boolean d() {
        return platform.executePendingTransactions();
    }
}
