/*
 * PermissionDialog for a Dexter permission request that changes only its title, taken from the
 * main_permission_message_dialog string; the token goes to the base class unchanged.
 */
package app.permission.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.karumi.dexter.PermissionToken;

import app.ui.dialog.PermissionDialog;

import tele2.id.abonent.R;

public class PermissionMessageDialog extends PermissionDialog {
    public PermissionMessageDialog(@NonNull Context context, @NonNull PermissionToken token) {
        super(context, token);
    }

    @Override
    public int getTitleResId() {
        return R.string.main_permission_message_dialog;
    }
}
