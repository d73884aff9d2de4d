package app.passport.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.karumi.dexter.PermissionToken;

import app.ui.dialog.PermissionDialog;

import tele2.id.abonent.R;

public class BarcodePermissionDialog extends PermissionDialog {
    public BarcodePermissionDialog(@NonNull Context context, @NonNull PermissionToken token) {
        super(context, token);
    }

    @Override
    public int getTitleResId() {
        return R.string.barcode_permission_message_dialog;
    }
}
