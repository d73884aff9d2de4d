package app.mvp.android;

import b.l.a.d_2;

/**
 * Base of every screen activity: a FragmentActivity, whose support fragment manager, lifecycle and
 * support action bar the screens and their fragments use.
 */
public abstract class BaseActivity extends d_2 {
}
