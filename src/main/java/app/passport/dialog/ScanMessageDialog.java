package app.passport.dialog;

import android.content.Context;

import app.ui.dialog.BaseDialog;

import tele2.id.abonent.R;

public class ScanMessageDialog extends BaseDialog {
    public String message;

    public ScanMessageDialog(Context context, String message, DialogAction action) {
        super(context, action);
        this.message = message;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.passport_scanning_decline_title);
        messageView.setText(message);
        closeButton.setText(R.string.dialog_scanning_cancel);
        closeButton.setOnClickListener(v -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }
}
