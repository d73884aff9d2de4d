/*
 * Dialog for the contacts permission rationale; it reuses PermissionDialog with the given token
 * and supplies only this screen's message string as the title resource.
 */
package app.replenish.permission;

import android.content.Context;

import com.karumi.dexter.PermissionToken;

import app.ui.dialog.PermissionDialog;

import tele2.id.abonent.R;

public class PermissionRationaleDialog extends PermissionDialog {

    public PermissionRationaleDialog(Context context, PermissionToken token) {
        super(context, token);
    }

    @Override
    public int getTitleResId() {
        return R.string.replenish_permission_message_dialog;
    }
}
