/*
 * Screen where the user enters the SMS code for SIM activation. When the code view reports a code,
 * it is sent through the presenter's router with an SmsCodeCallback, which on success calls
 * goToNextStep to switch to the third screen. A one-minute SmsResendTimer starts when the view is
 * built and is restarted after each resend. On finish it reveals the send control. The timer
 * writes to view fields set in onViewCreated, so it must be cancelled in onDestroyView.
 */
package app.activation.smscode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;

import c.e.a.c.z.q;

import java.util.concurrent.TimeUnit;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.CodeEditView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.smscode.StepSmsCodePresenter;

import tele2.id.abonent.R;

public class StepSmsCodeFragment extends PresenterFragment implements SmsCodeView {

    public static final String TAG = StepSmsCodeFragment.class.getCanonicalName();

    public StepSmsCodePresenter presenter;

    public CodeEditView codeEditView;
    public TextView repeatMessageView;
    public View loadingView;
    public View sendView;
    public CountDownTimer smsResendTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).smsCodePresenter.get();

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_sms_code_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();

        Toolbar toolbar = view.findViewById(R.id.sms_code_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        loadingView = view.findViewById(R.id.sms_code_loading_view);

        repeatMessageView = view.findViewById(R.id.sms_code_repeat_message_view);

        codeEditView = view.findViewById(R.id.sms_code_edit_view);
        // Each reported code starts a new confirmation request with its own callback.
        codeEditView.setCodeListener(code -> {
            StepSmsCodePresenter presenter = this.presenter;
            BaseActivity activity = hostActivity;

            SmsCodeCallback codeCallback = new SmsCodeCallback(presenter, activity);
            presenter.router.confirmSmsCode(code, codeCallback);
        });

        sendView = view.findViewById(R.id.sms_code_send_view);
        // Resend requests a new code, swaps the send control for the countdown message, and
        // restarts the same timer whose onFinish reverses that swap.
        sendView.setOnClickListener(v -> {
            StepSmsCodePresenter presenter = this.presenter;
            BaseActivity activity = hostActivity;

            SmsSendCallback sendCallback = new SmsSendCallback(presenter, activity);
            presenter.router.resendSmsCode(sendCallback);

            repeatMessageView.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
            smsResendTimer.start();
        });

        // Counts 60000 ms in 1000 ms steps, so onTick fires about once a second with the remaining
        // time.
        smsResendTimer = new SmsResendTimer(this, TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        smsResendTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        q.a(hostActivity);

        // Cancelling stops ticks that would otherwise write to views of a destroyed layout.
        smsResendTimer.cancel();
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void goToNextStep() {
        q.a(hostActivity);

        // Both casts assume the host is an ActivationActivity whose router is an MnpFlowRouter;
        // otherwise a ClassCastException is thrown.
        MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity)hostActivity).router;
        router.switcher.showThirdScreen();
    }

}
