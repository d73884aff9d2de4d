// Stand-in for MessageUtils of an unknown outside helper library (common.extension; not in the sources): whether
// a pushed activation message is waiting, and clearing it. Plain stand-in over the Android NotificationManager:
// isPending = the app has an active notification; clearNotification(context, tag) cancels the notifications with
// that tag (all of the app's when the tag is null).
package common.extension.android.content.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

public final class MessageUtils {
    private MessageUtils() {
    }

    public static boolean isPending(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getActiveNotifications().length > 0;
    }

    public static void clearNotification(Context context, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (tag == null) {
            manager.cancelAll();
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (tag.equals(notification.getTag())) {
                manager.cancel(tag, notification.getId());
            }
        }
    }
}
