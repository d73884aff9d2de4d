// Stand-in for androidx.fragment.app.FragmentActivity (obfuscated name b.l.a.d_2), over the framework
// android.app.Activity, plus the AppCompatActivity members app.mvp.android.BaseActivity offers.
// Fragments (androidx.fragment.app.Fragment = android.app.Fragment) live in the activity's framework
// FragmentManager, wrapped by getSupportFragmentManager(); getLifecycle() is a b.o.l_2 registry moved
// by the activity callbacks; the support action bar is android's Toolbar action bar.
package b.l.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

public class d_2 extends Activity implements LifecycleOwner {

    private final b.o.l_2 lifecycle = new b.o.l_2();
    private j_2 fragmentManager;

    public i_2 getSupportFragmentManager() {
        if (fragmentManager == null) fragmentManager = new j_2(this);
        return fragmentManager;
    }

    @Override
    public b.o.g_2 getLifecycle() {
        return lifecycle;
    }

    /**
     * Makes toolbar the action bar (options menus, title, home button). When the window's theme
     * already has an action bar, the framework refuses; the toolbar then stays a plain toolbar view.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException themeHasActionBar) {
            // the window decor supplies the action bar; nothing to hand the toolbar to
        }
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    /** Back pops the fragment back stack first; with nothing to pop, the activity handles it (finishes). */
    @Override
    public void onBackPressed() {
        FragmentManager fragments = getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.moveTo(b.o.g_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.moveTo(b.o.g_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.moveTo(b.o.g_2.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.moveTo(b.o.g_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.moveTo(b.o.g_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.moveTo(b.o.g_2.DESTROYED);
        super.onDestroy();
    }
}
