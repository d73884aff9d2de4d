/*
 * Base for one-button dialogs with a shared theme and layout; onCreate looks up the title, message
 * and close views before calling populate, so subclasses must fill those fields only in populate,
 * never in their constructors.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import c.b.a.d_2;

import tele2.id.abonent.R;

abstract public class BaseDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public TextView closeButton;

    public d_2<DialogAction> action;

    public BaseDialog(Context context, DialogAction action) {
        super(context, R.style.BaseDialogTheme);
        this.action = d_2.a(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_layout);

        // Back presses and outside touches do not close it; the user leaves through the close
        // button.
        setCancelable(false);

        titleView = findViewById(R.id.dialog_caption);
        messageView = findViewById(R.id.dialog_message);
        closeButton = findViewById(R.id.dialog_button_close);

        populate();
    }

    public abstract void populate();

    public interface DialogAction {
        void onAction();
    }

}
