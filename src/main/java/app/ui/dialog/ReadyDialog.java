/*
 * Success dialog on BaseDialog with the ready title, the given message and a close label; tapping
 * the button runs the stored action and then dismisses.
 */
package app.ui.dialog;

import android.content.Context;

import tele2.id.abonent.R;

public class ReadyDialog extends BaseDialog {

    public String message;

    public ReadyDialog(Context context, String errorMessage, DialogAction action) {
        super(context, action);
        this.message = errorMessage;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.ready);
        messageView.setText(message);
        closeButton.setText(getContext().getString(R.string.close));
        closeButton.setOnClickListener((view) -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }

}
