// Stand-in for androidx.fragment.app.FragmentManager (obfuscated name b.l.a.i_2; a(String) =
// findFragmentByTag, b() = getFragments), handing on to the activity's framework
// android.app.FragmentManager. Obtained from b.l.a.d_2.getSupportFragmentManager() (a b.l.a.j_2).
package b.l.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class i_2 {
    final android.app.Activity activity;
    final android.app.FragmentManager platform;

    i_2(android.app.Activity activity, android.app.FragmentManager platform) {
        this.activity = activity;
        this.platform = platform;
    }

    /** findFragmentByTag: fragments that are added, or kept on the back stack. */
    public Fragment a(String tag) {
        return findFragmentByTag(tag);
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = platform.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /** getFragments: the fragments added now, in the order they were added. */
    public List<Fragment> b() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : platform.getFragments()) {
            if (fragment instanceof Fragment) fragments.add((Fragment) fragment);
        }
        return fragments;
    }
}
