package app.common;

import com.karumi.dexter.PermissionToken;

/**
 * Default bodies of the ContactsLoadCallback methods, for implementations that keep them.
 */
public final class ContactsPermissionHelper {

    private ContactsPermissionHelper() {
    }

    /**
     * Without an explanation of its own the request simply goes on.
     */
    public static void onPermissionRationale(ContactsLoadCallback callback, PermissionToken permissionToken) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }

    /**
     * A refusal changes nothing: the screen keeps working without the permission.
     */
    public static void onPermissionDenied(ContactsLoadCallback callback) {
    }

    public static boolean shouldShowRationale(ContactsLoadCallback callback) {
        return true;
    }
}
