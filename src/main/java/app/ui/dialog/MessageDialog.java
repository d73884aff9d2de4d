/*
 * Title-less variant of BaseDialog whose message comes from a string resource id; populate hides
 * the title view, shows the message and the okay label, and the button runs the action before
 * dismissing.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import tele2.id.abonent.R;

public class MessageDialog extends BaseDialog {

    public int messageRes;

    public MessageDialog(Context context, int errorMessage, DialogAction action) {
        super(context, action);
        this.messageRes = errorMessage;
    }

    @Override
    public void populate() {
        titleView.setVisibility(View.GONE);
        messageView.setText(messageRes);
        closeButton.setText(R.string.dialog_information_okay_action);
        closeButton.setOnClickListener((view) -> {
            action.a(DialogAction::onAction);
            dismiss();
        });
    }

}
