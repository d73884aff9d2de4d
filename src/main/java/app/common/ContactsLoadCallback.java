package app.common;

import com.karumi.dexter.PermissionToken;

/**
 * Listener of a runtime permission request made through q.a(activity, listener, permissions).
 * onPermissionsGranted is the action the permissions were asked for; the other three have default
 * bodies in ContactsPermissionHelper.
 */
public interface ContactsLoadCallback {

    /**
     * Every requested permission is granted.
     */
    void onPermissionsGranted();

    /**
     * Android asks for an explanation first. The token goes on with the request or cancels it.
     */
    default void onPermissionRationale(PermissionToken permissionToken) {
        ContactsPermissionHelper.onPermissionRationale(this, permissionToken);
    }

    /**
     * At least one permission was refused.
     */
    default void onPermissionDenied() {
        ContactsPermissionHelper.onPermissionDenied(this);
    }

    /**
     * Whether an explanation is wanted before asking again.
     */
    default boolean shouldShowRationale() {
        return ContactsPermissionHelper.shouldShowRationale(this);
    }
}
