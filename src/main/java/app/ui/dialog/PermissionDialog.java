/*
 * Rationale dialog for a Dexter permission request: it holds the PermissionToken and settles it by
 * the user's choice, continuing on allow and cancelling on disallow or on cancel; subclasses
 * supply only the caption through getTitleResId.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.karumi.dexter.PermissionToken;

import tele2.id.abonent.R;

abstract public class PermissionDialog extends Dialog {

    public final PermissionToken permissionToken;

    public PermissionDialog(Context context, PermissionToken permissionToken) {
        super(context, R.style.BaseDialogTheme);
        this.permissionToken = permissionToken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_permission_layout);

        ((TextView) findViewById(R.id.dialog_base_permission_caption)).setText(getTitleResId());

        findViewById(R.id.dialog_base_permission_action_allow).setOnClickListener(view -> {
            dismiss();
            permissionToken.continuePermissionRequest();
        });

        findViewById(R.id.dialog_base_permission_action_disallow).setOnClickListener(view -> {
            dismiss();
            permissionToken.cancelPermissionRequest();
        });

        setCancelable(true);
        // Back or an outside touch cancels the dialog, and this listener then cancels the request
        // so the token is not left unanswered; the buttons dismiss rather than cancel, so it does
        // not run a second time after them.
        setOnCancelListener((dialog -> permissionToken.cancelPermissionRequest()));

    }

    public abstract int getTitleResId();

}
