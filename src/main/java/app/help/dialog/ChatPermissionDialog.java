/*
 * Permission rationale dialog for the support chat. It reuses the base permission dialog with the
 * given token and only supplies the chat-specific title string.
 */
package app.help.dialog;

import android.content.Context;

import com.karumi.dexter.PermissionToken;

import app.ui.dialog.PermissionDialog;

import tele2.id.abonent.R;

public class ChatPermissionDialog extends PermissionDialog {

    public ChatPermissionDialog(Context context, PermissionToken token) {
        super(context, token);
    }

    @Override
    public int getTitleResId() {
        return R.string.chat_permission_message_dialog;
    }
}
