/*
 * Hosts the help section in one frame layout and picks its fragment from the intent. An intent
 * with EXTRA_OPEN_CHAT set to true shows the support chat, and any other intent shows the help
 * chooser. launch opens the chooser, and createChatPendingIntent builds an intent that opens the
 * chat. onNewIntent sends every later intent that reaches a running instance to the chat. Each
 * fragment is added under its tag only when the fragment manager's a lookup for that tag returns
 * null, so repeated calls do not stack copies.
 */
package ru.obmetra.idabonent.presentation.feature.help.activity;

import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import b.l.a.a_2;
import b.l.a.j_2;
import b.l.a.q;

import app.mvp.android.BaseActivity;
import app.base.fragment.ChatBadgeFragment;
import app.help.fragment.ChooseHelpFragment;
import app.help.fragment.chat.SupportChatFragment;
import app.help.activity.HelpActivityNavigator;

import c.b.a.d_2;

import tele2.id.abonent.R;

public class ChooseHelpActivity extends BaseActivity {

    /**
     * Boolean extra read by handleIntent; when it is absent it reads as false, so the chooser is
     * shown.
     */
    private static final String EXTRA_OPEN_CHAT = "EXTRA_OPEN_CHAT";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChooseHelpActivity.class));
    }

    public static PendingIntent createChatPendingIntent(Context context) {
        Intent intent = new Intent(context, ChooseHelpActivity.class);
        intent.putExtra(EXTRA_OPEN_CHAT, true);
        // The activity's declared parent activities are placed below it, so going back from the
        // chat reaches them instead of leaving the task. Request code 0 with FLAG_UPDATE_CURRENT
        // lets a later call reuse a matching pending intent and replace its extras.
        return TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        handleIntent(getIntent());
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra is forced to true here, so any intent delivered to an existing instance opens
        // the chat, whatever it carried.
        intent.putExtra(EXTRA_OPEN_CHAT, true);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_OPEN_CHAT, false)) {
            SupportChatFragment supportChatFragment = new SupportChatFragment();
            // The tag check stops a second chat fragment from being added when one is already
            // registered, for example when onCreate runs again on recreation. Unlike showFragment,
            // this transaction gets no a(tag) call.
            if (getSupportFragmentManager().a(SupportChatFragment.TAG) == null) {
                q transaction = new a_2((j_2) getSupportFragmentManager());
                // fragment open transition
                transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
                transaction.a(R.id.frame_layout, supportChatFragment, SupportChatFragment.TAG);
                transaction.b();
            }
        } else {
            ChooseHelpFragment chooseFragment = new ChooseHelpFragment();
            // The chooser gets its selectionRelay from d_2.a wrapped around a navigator bound to
            // this activity.
            chooseFragment.selectionRelay = d_2.a(new HelpActivityNavigator(this));
            showFragment(chooseFragment, ChooseHelpFragment.TAG);
        }
    }

    public final void showFragment(ChatBadgeFragment fragment, String tag) {
        if (getSupportFragmentManager().a(tag) == null) {
            q transaction = new a_2((j_2) getSupportFragmentManager());
            transaction.a(tag);
            // fragment open transition
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, fragment, tag);
            transaction.b();
        }
    }

    /**
     * Static form that only forwards to the instance showFragment.
     */
    public static void showFragment(ChooseHelpActivity activity, ChatBadgeFragment fragment, String tag) {
        activity.showFragment(fragment, tag);
    }
}
