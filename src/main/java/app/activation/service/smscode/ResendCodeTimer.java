/*
 * Counts down the wait before another SMS code can be requested. Each tick writes the remaining
 * time into the fragment's repeat message, and when the countdown finishes the message is hidden
 * and the send view is shown again.
 */
package app.activation.service.smscode;

import android.os.CountDownTimer;
import android.view.View;

import c.e.a.c.z.q;

import java.util.Date;

import tele2.id.abonent.R;

public class ResendCodeTimer extends CountDownTimer {

    public final ServiceSmsCodeFragment fragment;

    public ResendCodeTimer(ServiceSmsCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millis) {
        // The remaining milliseconds are wrapped in a Date and passed to q.c, and the string it
        // returns fills the repeat-message format resource.
        final Date date = new Date(millis);
        final String minutes = q.c(date);
        final String message = String.format(
                fragment.getString(R.string.sms_code_service_send_repeat_format), minutes);
        fragment.repeatMessageView.setText(message);
    }

    @Override
    public void onFinish() {
        fragment.repeatMessageView.setVisibility(View.GONE);
        fragment.sendView.setVisibility(View.VISIBLE);
    }
}
