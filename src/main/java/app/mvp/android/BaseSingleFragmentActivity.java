/*
 * Base activity that hosts one fragment in R.id.frame_layout. Subclasses supply the layout, the
 * fragment, its arguments built from the launching intent, and the tag used to find it again.
 */
package app.mvp.android;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import b.l.a.j_2;
import b.l.a.q;

import app.base.fragment.ChatBadgeFragment;

import tele2.id.abonent.R;

public abstract class BaseSingleFragmentActivity<F extends ChatBadgeFragment> extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch handles a launcher MAIN intent reaching an activity that is not the task
        // root, meaning other activities sit below it in the task. Finishing here leaves that
        // existing task in front instead of starting over.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        setContentView(getLayoutId());

        Intent intent = getIntent();
        F fragment = (F) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        // A fragment is created only when none carries the tag, so a re-created activity keeps its
        // restored fragment instead of adding a second one.
        if (fragment == null) {
            fragment = createFragment();
            fragment.setArguments(createArguments(intent));
            j_2 fragmentManager = (j_2) getSupportFragmentManager();
            q transaction = new b.l.a.a_2(fragmentManager);
            // Fragment-open transition
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, fragment, getFragmentTag());
            transaction.b();
        }
    }

    public abstract int getLayoutId();

    public abstract F createFragment();

    public abstract Bundle createArguments(Intent intent);

    public abstract String getFragmentTag();
}
