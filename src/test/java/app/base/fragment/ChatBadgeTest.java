/*
 * Checks the support-chat unread badge across screens under Robolectric. In the first test the
 * local server posts officer messages to the app's session. The same count must then show on the
 * home screen, the help chooser and the help item in another activity's options menu. Opening the
 * chat must bring the server's unread count to zero and hide the badges. The second test sends
 * local broadcasts directly to show which action and extra drive the home badge, and that opening
 * the chat from its notification intent resets the count kept in shared preferences.
 */
package app.base.fragment;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ServerTestBase;
import app.AppTestRunner;
import app.help.fragment.ChooseHelpFragment;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ChatBadgeTest extends ServerTestBase {
    @Test
    public void officerMessagesWhileTheChatIsClosedShowTheCountUntilTheChatIsRead() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app has opened a session and given the server a push token for it before
        // any message is posted to that session.
        until(() -> server.lastSessionId() > 0 && server.pushToken(server.lastSessionId()) != null);
        int session = server.lastSessionId();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().a(MainFragment.TAG);
        main.findViewById(R.id.main_support_view).performClick();
        ChooseHelpActivity help = Robolectric.buildActivity(ChooseHelpActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ChooseHelpFragment choose = (ChooseHelpFragment) help.getSupportFragmentManager().a(ChooseHelpFragment.TAG);
        ReplenishActivity replenish = Robolectric.buildActivity(ReplenishActivity.class).setup().get();

        server.officerMessage(session, "Anna", "Hello");
        server.officerMessage(session, "Anna", "Your SIM card is ready");
        // Both messages arrive while no chat is open, so each badge polled or checked here shows
        // 2.
        until(() -> "2".equals(home.supportBadgeView.getText().toString()));
        assertEquals(View.VISIBLE, home.supportBadgeView.getVisibility());
        assertEquals("2", choose.badgeView.getText().toString());
        // The menu item's action view is an ItemMenuSupportView with its own badge, which must
        // carry the same count.
        ItemMenuSupportView item = (ItemMenuSupportView) shadowOf(replenish).getOptionsMenu().findItem(R.id.item_menu_help).getActionView();
        assertEquals("2", item.badgeView.getText().toString());
        assertEquals(View.VISIBLE, item.badgeView.getVisibility());

        // Opening the chat from the chooser must clear the unread count on the server and, through
        // that, hide the home badge.
        help.findViewById(R.id.choose_help_go_to_instructions).performClick();
        until(() -> server.unreadCount(session) == 0 && home.supportBadgeView.getVisibility() == View.GONE);
        // The action view is looked up again after the update instead of reusing the earlier
        // reference.
        item = (ItemMenuSupportView) shadowOf(replenish).getOptionsMenu().findItem(R.id.item_menu_help).getActionView();
        assertEquals(View.GONE, item.badgeView.getVisibility());
    }

    private static void broadcast(MainActivity context, int count) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ID_SIM_ACTION_MESSAGE").putExtra("ID_SIM_EXTRA_MESSAGE_COUNT", count));
        // Local broadcasts are handled on the main looper, so it is idled before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherActionsAreIgnoredNoCountHidesAndOpeningTheChatClearsTheStoredCount() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        until(() -> server.lastSessionId() > 0);
        MainFragment home = (MainFragment) main.getSupportFragmentManager().a(MainFragment.TAG);
        broadcast(main, 5);
        // A count of 9 under a different action must leave the badge at 5.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("OTHER_ACTION").putExtra("ID_SIM_EXTRA_MESSAGE_COUNT", 9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", home.supportBadgeView.getText().toString());
        // The right action without the count extra hides the badge.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("ID_SIM_ACTION_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.supportBadgeView.getVisibility());

        broadcast(main, 4);
        // The notification's last saved intent is the one that targets the chat screen, so the
        // activity is built from it.
        android.app.PendingIntent notification = ChooseHelpActivity.createChatPendingIntent(main);
        List<Intent> stack = java.util.Arrays.asList(shadowOf(notification).getSavedIntents());
        ChooseHelpActivity help = Robolectric.buildActivity(ChooseHelpActivity.class, stack.get(stack.size() - 1)).setup().get();
        // Started from the notification, the activity goes straight to the chat with no chooser
        // fragment.
        assertEquals(null, help.getSupportFragmentManager().a(ChooseHelpFragment.TAG));
        app.help.fragment.chat.SupportChatFragment chat = (app.help.fragment.chat.SupportChatFragment)
                help.getSupportFragmentManager().a(app.help.fragment.chat.SupportChatFragment.TAG);
        // The -1 default makes the check fail while the key is absent; it passes once the chat has
        // loaded and stored a count of 0.
        until(() -> chat.messageAdapter != null && main.getSharedPreferences("SUPPORT_CHAT_PREFERENCES", 0)
                .getInt("SUPPORT_CHAT_COUNT_NEW_MESSAGE_KEY", -1) == 0);
        // After a pause and resume of the home activity the badge must still be hidden, matching
        // the stored count of 0.
        controller.pause().resume();
        assertEquals(View.GONE, home.supportBadgeView.getVisibility());
    }
}
