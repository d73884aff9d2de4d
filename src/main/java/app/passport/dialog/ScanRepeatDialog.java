package app.passport.dialog;

import android.content.Context;

import app.ui.dialog.BaseDialog;

import tele2.id.abonent.R;

public class ScanRepeatDialog extends BaseDialog {
    public int messageRes;

    public ScanRepeatDialog(Context context, int messageRes, DialogAction action) {
        super(context, action);
        this.messageRes = messageRes;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.passport_scanning);
        messageView.setText(messageRes);
        closeButton.setText(R.string.dialog_scanning_repeat);
        closeButton.setOnClickListener(v -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }
}
