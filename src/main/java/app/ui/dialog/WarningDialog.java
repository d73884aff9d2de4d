/*
 * Warning dialog on BaseDialog; the message is resolved to a string at construction, while the
 * button label stays a resource id that populate resolves, with -1 meaning the default warning
 * action text.
 */
package app.ui.dialog;

import android.content.Context;

import tele2.id.abonent.R;

public class WarningDialog extends BaseDialog {

    /**
     * -1 marks that no custom label was given; only the four-argument constructor changes it.
     */
    public int buttonTextRes = -1;

    public String message;

    public WarningDialog(Context context, int errorMessageResId, DialogAction action) {
        super(context, action);
        this.message = context.getString(errorMessageResId);
    }

    public WarningDialog(Context context, int buttonTextResId, String errorMessage, DialogAction action) {
        super(context, action);
        this.buttonTextRes = buttonTextResId;
        this.message = errorMessage;
    }

    @Override
    public void populate() {
        titleView.setText(R.string.dialog_warning_title);
        messageView.setText(message);
        closeButton.setText(buttonTextRes == -1 ? R.string.dialog_warning_action : buttonTextRes);
        closeButton.setOnClickListener((view) -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }
}
