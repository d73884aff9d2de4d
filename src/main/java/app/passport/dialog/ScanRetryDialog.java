package app.passport.dialog;

import android.content.Context;

import app.ui.dialog.BaseDialog;

import tele2.id.abonent.R;

public class ScanRetryDialog extends BaseDialog {
    public int messageRes;

    public ScanRetryDialog(Context context, int messageRes, DialogAction action) {
        super(context, action);
        this.messageRes = messageRes;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.passport_scanning);
        messageView.setText(messageRes);
        closeButton.setText(R.string.passport_scanning);
        closeButton.setOnClickListener(v -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }
}
