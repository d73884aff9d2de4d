/*
 * Counts down the wait before an SMS code may be resent. It rewrites the fragment's repeat message
 * on every tick, and when time runs out it hides that message and shows the send control again.
 */
package app.activation.smscode;

import android.os.CountDownTimer;
import android.view.View;

import c.e.a.c.z.q;

import java.util.Date;

import tele2.id.abonent.R;

public class SmsResendTimer extends CountDownTimer {

    public final StepSmsCodeFragment fragment;

    public SmsResendTimer(StepSmsCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining millis become a Date for q.c; for example, 45000 ms left gives a Date 45 s
        // after the epoch.
        Date time = new Date(millisUntilFinished);
        fragment.repeatMessageView.setText(String.format(fragment.getString(R.string.sms_code_send_repeat_format), q.c(time)));
    }

    @Override
    public void onFinish() {
        fragment.repeatMessageView.setVisibility(View.GONE);
        fragment.sendView.setVisibility(View.VISIBLE);
    }

}
