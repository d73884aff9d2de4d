/*
 * Drives the support chat end to end under Robolectric against the local server. The first test
 * opens the chat from home and checks that the history loads and is marked read. It then sends
 * text, receives a live officer message, takes a photo through a fake camera and media store, and
 * opens the uploaded image. The second test checks how officer and user rows render, that send is
 * off for an empty field, that messages arriving after the chat is destroyed stay unread, and that
 * reopening lists history oldest first. Photos is the media store provider, and its static fields
 * pass the photo file and a deletion flag between it and the test.
 */
package app.help.fragment.chat;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import app.ServerTestBase;
import app.AppTestRunner;
import app.help.fragment.ImageChatFragment;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageOfficerView;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageUserView;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SupportChatTest extends ServerTestBase {
    /** The device's media store: the entry the camera writes to is the photo file this run supplies. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the test can set it before the app opens the entry; openFile ignores the uri
         * and serves this file read-only.
         */
        static File photo;
        static boolean deleted;
        @Override public boolean onCreate() { return true; }
        /**
         * Each insert returns the given uri with "1" appended, and later open and delete calls on
         * it reach this provider.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Records that the app removed the media entry and reports one row deleted.
         */
        @Override public int delete(Uri uri, String s, String[] a) { deleted = true; return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void chatShowsHistorySendsTextAndPhotoTakesLiveMessagesAndOpensTheImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> server.lastSessionId() > 0);
        int session = server.lastSessionId();
        server.officerMessage(session, "Anna", "Hello, how can we help?");
        main.findViewById(R.id.main_support_view).performClick();
        ChooseHelpActivity help = Robolectric.buildActivity(ChooseHelpActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.choose_help_go_to_instructions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SupportChatFragment chat = (SupportChatFragment) help.getSupportFragmentManager().a(SupportChatFragment.TAG);
        // Loading the history is enough to clear the server's unread count for the officer's
        // greeting.
        until(() -> chat.messageAdapter.getItemCount() == 1 && server.unreadCount(session) == 0);
        String room = help.getSharedPreferences("APP_SESSION_PREFERENCES", 0).getString("APP_SESSION_SOCKET_ROOM_HASH_KEY", null);
        // The app saves its socket room hash in session preferences. Live messages are posted only
        // after the server shows the app has joined that room.
        until(() -> server.joined(room));

        chat.messageInput.setText("My SIM card does not work");
        assertTrue(chat.sendView.isEnabled());
        chat.sendView.performClick();
        // Send turns off as soon as it is tapped, before the message appears in the list.
        assertFalse(chat.sendView.isEnabled());
        until(() -> chat.messageAdapter.getItemCount() == 2);
        // Index 1 because index 0 is the officer's greeting.
        assertEquals("My SIM card does not work", server.chatMessages(session).get(1).get("body"));
        server.officerMessage(session, "Anna", "Please restart the phone");
        // A message reaching an open chat is shown at once and leaves nothing unread.
        until(() -> chat.messageAdapter.getItemCount() == 3 && server.unreadCount(session) == 0);

        Photos.photo = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(Photos.photo)) {
            // A 64x48 bitmap compressed to JPEG at quality 90 gives the camera a real image file
            // to hand back.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering under MediaStore.AUTHORITY routes the app's media store calls to Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(help.getPackageManager()).addActivityIfNotPresent(camera);
        // A fake activity that matches ACTION_IMAGE_CAPTURE with the default category lets the app
        // find a camera for its intent.
        shadowOf(help.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // Camera and storage permissions are granted up front so no permission request interrupts
        // the flow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        help.findViewById(R.id.chat_take_photo_action_view).performClick();
        Intent capture = shadowOf(help).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The result intent is empty, so the picture has to come from the media store entry Photos
        // serves.
        shadowOf(help).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The entry is already deleted when receiveResult returns, before the message shows up in
        // the list.
        assertTrue(Photos.deleted);
        until(() -> chat.messageAdapter.getItemCount() == 4);
        List<Map<String, Object>> messages = server.chatMessages(session);
        // The fourth message on the server holds the uploaded photo's URL, which must point under
        // /files/.
        String url = (String) messages.get(3).get("file");
        assertTrue(url, url.contains("/files/"));

        ViewGroup rows = (ViewGroup) chat.listView.getChildAt(0);
        ((ItemMessageUserView) rows.getChildAt(3)).imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageChatFragment image = (ImageChatFragment) help.getSupportFragmentManager().a(ImageChatFragment.TAG);
        assertEquals(url, image.getArguments().getString("EXTRA_IMAGE_URL"));
        // The image view's transition name is the message's id, and the URL arrives as an
        // argument.
        assertEquals(String.valueOf(messages.get(3).get("chatMessageId")), image.imageView.getTransitionName());
    }

    @Test
    public void rowsFollowTheSenderSendIsOffForAnEmptyFieldAndAClosedChatLeavesNewMessagesUnread() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> server.lastSessionId() > 0);
        int session = server.lastSessionId();
        server.officerMessage(session, "Anna", "Hello");
        org.robolectric.android.controller.ActivityController<ChooseHelpActivity> controller = Robolectric.buildActivity(
                ChooseHelpActivity.class, new Intent(main, ChooseHelpActivity.class).putExtra("EXTRA_OPEN_CHAT", true)).setup();
        SupportChatFragment chat = (SupportChatFragment) controller.get().getSupportFragmentManager().a(SupportChatFragment.TAG);
        until(() -> chat.messageAdapter.getItemCount() == 1);
        String room = main.getSharedPreferences("APP_SESSION_PREFERENCES", 0).getString("APP_SESSION_SOCKET_ROOM_HASH_KEY", null);
        until(() -> server.joined(room));
        chat.messageInput.setText("Hi");
        // Typing and then clearing checks that send switches off again and dims to half alpha.
        chat.messageInput.setText("");
        assertFalse(chat.sendView.isEnabled());
        assertEquals(0.5f, chat.sendView.getAlpha(), 0f);
        chat.messageInput.setText("Thanks");
        chat.sendView.performClick();
        until(() -> chat.messageAdapter.getItemCount() == 2);

        ViewGroup rows = (ViewGroup) chat.listView.getChildAt(0);
        ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageOfficerView officer =
                (ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageOfficerView) rows.getChildAt(0);
        // Officer rows begin the time text with the sender's name.
        assertTrue(officer.timeView.getText().toString().startsWith("Anna, "));
        assertEquals(android.view.View.VISIBLE, officer.dateView.getVisibility());
        ItemMessageUserView user = (ItemMessageUserView) rows.getChildAt(1);
        assertEquals("Thanks", user.titleView.getText().toString());
        assertEquals(android.view.View.GONE, user.imageView.getVisibility());
        // A text-only user row hides its image view; here the date view shows on the first row and
        // not on the second.
        assertEquals(android.view.View.GONE, user.dateView.getVisibility());

        // The chat is destroyed before the next officer message arrives. The server therefore
        // keeps that message unread, and the old adapter stays at two.
        controller.pause().stop().destroy();
        server.officerMessage(session, "Anna", "Anything else?");
        // A fixed wait, because the check is that nothing changes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.unreadCount(session));
        assertEquals(2, chat.messageAdapter.getItemCount());

        // reopened: the history reads oldest at the top
        ChooseHelpActivity reopened = Robolectric.buildActivity(ChooseHelpActivity.class,
                new Intent(main, ChooseHelpActivity.class).putExtra("EXTRA_OPEN_CHAT", true)).setup().get();
        SupportChatFragment history = (SupportChatFragment) reopened.getSupportFragmentManager().a(SupportChatFragment.TAG);
        // Three rows: the greeting, the user's reply and the message sent while the chat was
        // closed.
        until(() -> history.messageAdapter.getItemCount() == 3);
        rows = (ViewGroup) history.listView.getChildAt(0);
        assertEquals("Hello", ((ItemMessageOfficerView) rows.getChildAt(0)).titleView.getText().toString());
        assertEquals("Thanks", ((ItemMessageUserView) rows.getChildAt(1)).titleView.getText().toString());
        assertEquals("Anything else?", ((ItemMessageOfficerView) rows.getChildAt(2)).titleView.getText().toString());
    }
}
