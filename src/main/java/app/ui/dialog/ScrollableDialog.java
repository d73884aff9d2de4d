/*
 * Dismissible text dialog with a scrollable layout: the constructors store the title and message,
 * and onCreate, run when the dialog is first shown, binds them to the views and makes the close
 * view dismiss it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tele2.id.abonent.R;

public class ScrollableDialog extends Dialog {

    /**
     * Stays null when the two-argument constructor is used, and TextView shows null text as empty.
     */
    public String title = null;
    public String message;

    public TextView titleView;
    public TextView messageView;

    public View closeView;

    public ScrollableDialog(Context context, String message) {
        super(context, R.style.BaseDialogTheme);
        this.message = message;
    }

    public ScrollableDialog(Context context, String title, String message) {
        super(context, R.style.BaseDialogTheme);
        this.title = title;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scrollable_layout);

        // Unlike BaseDialog, back or an outside touch also closes this one.
        setCancelable(true);

        titleView = findViewById(R.id.dialog_scrollable_title);
        messageView = findViewById(R.id.dialog_scrollable_message);
        closeView = findViewById(R.id.dialog_scrollable_close);

        titleView.setText(this.title);
        messageView.setText(this.message);
        closeView.setOnClickListener((view) -> dismiss());

    }
}
