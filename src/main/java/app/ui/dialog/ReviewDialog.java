/*
 * Rate-the-app prompt: showIfNeeded reads a boolean from the APP_SESSION_PREFERENCES store and
 * shows the dialog only while it is false or absent, and both buttons record a flag through
 * MessageUtils before dismissing, the rate button also opening the app's store listing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import app.util.MessageUtils;

import tele2.id.abonent.R;

public class ReviewDialog extends Dialog {

    public ReviewDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    public void showIfNeeded() {
        SharedPreferences preferences = getContext().getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE);
        // A missing key reads as false, so on a fresh install the dialog is shown.
        boolean review = preferences.getBoolean("APP_SESSION_REVIEW_FLAG_APP", false);
        if (!review) {
            //should show
            show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review_layout);

        findViewById(R.id.dialog_review_action_later).setOnClickListener(view -> {
            MessageUtils.setReviewFlag(getContext(), false);
            dismiss();
        });

        findViewById(R.id.dialog_review_action_rate).setOnClickListener(view -> {
            MessageUtils.setReviewFlag(getContext(), true);
            try {
                // The market scheme opens an installed store app; if no activity handles it, the
                // catch opens the same listing over https in a browser instead.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
            dismiss();
        });
        setCancelable(true);

    }

}
