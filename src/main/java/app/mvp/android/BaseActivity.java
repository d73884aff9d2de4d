package app.mvp.android;

import androidx.appcompat.widget.Toolbar;

import b.l.a.d_2;

/**
 * Base of every screen activity: a FragmentActivity with the two AppCompat calls the screens use.
 * The toolbar given to setSupportActionBar is kept as the screen's action bar; the options menu is
 * rebuilt through the framework.
 */
public abstract class BaseActivity extends d_2 {

    public Toolbar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = toolbar;
        invalidateOptionsMenu();
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
