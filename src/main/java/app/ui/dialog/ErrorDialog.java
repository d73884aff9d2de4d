/*
 * Error dialog on BaseDialog: the constructors keep the message and an optional button label, and
 * populate, run from onCreate, writes both into the views and makes the button run the stored
 * action and then dismiss.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import tele2.id.abonent.R;

public class ErrorDialog extends BaseDialog {

    public String message;
    public String buttonText;

    public ErrorDialog(Context context, String errorMessage, DialogAction action) {
        super(context, action);
        this.message = errorMessage;
        this.buttonText = null;
    }

    public ErrorDialog(Context context, String errorMessage, String buttonText, DialogAction action) {
        super(context, action);
        this.message = errorMessage;
        this.buttonText = buttonText;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.error_title);
        messageView.setText(message);
        // A null or empty buttonText, which the three-argument constructor always leaves, falls
        // back to the okay string.
        closeButton.setText(!TextUtils.isEmpty(buttonText) ? buttonText
                : getContext().getString(R.string.dialog_information_okay_action));
        closeButton.setOnClickListener((view) -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }
}
