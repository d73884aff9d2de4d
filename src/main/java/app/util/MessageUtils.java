package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import c.e.a.c.z.q;

/**
 * Stored flags of the app: the review answer and the service activation in progress (the service
 * twin of the SIM calls q.b(activity) / q.a(context, null)).
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Stores the answer of the review dialog: true (rated) stops ReviewDialog.showIfNeeded from
     * showing it again, false (later) lets it show next time.
     */
    public static void setReviewFlag(Context context, boolean rated) {
        SharedPreferences preferences = context.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("APP_SESSION_REVIEW_FLAG_APP", rated).apply();
    }

    /**
     * A service activation is in progress: its id is stored.
     */
    public static boolean isPending(Activity activity) {
        return q.c(activity);
    }

    /**
     * Stores the id of the service activation in progress; null clears it (the activation was
     * declined or left).
     */
    public static void clearNotification(Context context, String serviceActivationId) {
        q.b(context, serviceActivationId);
    }
}
