/*
 * Drives the resend countdown of SendCodeFragment by writing straight into its public views: each
 * tick rewrites the repeat message, and finishing hides that message and shows the resend button
 * again.
 */
package mnp.sendcode.fragment;

import android.os.CountDownTimer;
import android.view.View;

import c.e.a.c.z.q;

import java.util.Date;

import tele2.id.abonent.R;

public class ResendCodeTimer extends CountDownTimer {

    public final SendCodeFragment fragment;

    public ResendCodeTimer(final SendCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.repeatMessageView.setVisibility(View.GONE);
        fragment.actionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining milliseconds are wrapped in a Date and formatted by q.c into
        // mnp_send_code_repeat_format.
        Date currentDate = new Date(millisUntilFinished);
        fragment.repeatMessageView
                .setText(String.format(fragment.getString(R.string.mnp_send_code_repeat_format),
                        q.c(currentDate)));
    }
}
