/*
 * Shows the SMS code step of service activation. onViewCreated binds the views, passes each code
 * reported by CodeEditView to the presenter for checking, and starts a one-minute ResendCodeTimer
 * that ticks every second. While the timer runs, the repeat message is visible; when it finishes,
 * the send view takes its place. Tapping send asks the presenter to send a new code, swaps the two
 * views back and starts the timer again. proceed, called through SmsCodeView, replaces this screen
 * with the tariff step.
 */
package app.activation.service.smscode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import java.util.concurrent.TimeUnit;

import activation.service.navigation.ActivationFlowPresenter;
import activation.service.tariff.ServiceTariffFragment;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl.ServiceFlowComponent;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.CodeEditView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.smscode.StepServiceSmsCodePresenter;

import tele2.id.abonent.R;

public class ServiceSmsCodeFragment extends PresenterFragment implements SmsCodeView {

    public static final String TAG = ServiceSmsCodeFragment.class.getCanonicalName();

    public StepServiceSmsCodePresenter presenter;

    public TextView repeatMessageView;
    public CodeEditView codeEditView;
    public View sendView;
    public View loadingView;

    public CountDownTimer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ServiceFlowComponent flowComponent = (ServiceFlowComponent) Globals.getSecondSubcomponent();
        presenter = flowComponent.smsCodeServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_service_sms_code_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();

        Toolbar toolbar = view.findViewById(R.id.sms_code_service_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        loadingView = view.findViewById(R.id.sms_code_service_loading_view);

        repeatMessageView = view.findViewById(R.id.sms_code_service_repeat_message_view);

        codeEditView = view.findViewById(R.id.sms_code_service_edit_view);
        codeEditView.setCodeListener(code -> presenter.attemptSmsCodeCheck(hostActivity, code));

        sendView = view.findViewById(R.id.sms_code_service_send_view);
        // The listener reads resendTimer only at click time, and by then the assignment below has
        // already run inside onViewCreated.
        sendView.setOnClickListener(v -> {
            presenter.attemptSmsCodeSend(hostActivity);
            repeatMessageView.setVisibility(View.VISIBLE);
            // Hides the send view until the countdown finishes, when ResendCodeTimer.onFinish
            // shows it again.
            v.setVisibility(View.GONE);
            resendTimer.start();
        });

        // Created after repeatMessageView and sendView are bound, because its callbacks write to
        // them; 60 000 ms with a 1 000 ms interval gives roughly sixty ticks.
        resendTimer = new ResendCodeTimer(this, TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        resendTimer.start();
    }

    @Override
    public void onDestroyView() {
        q.a(hostActivity);
        // Cancelled here so that later ticks or onFinish do not write to views of the layout that
        // is being destroyed.
        resendTimer.cancel();
        super.onDestroyView();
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
    public void proceed(boolean tariffsEnabled, boolean operatorSelected) {
        q.a(hostActivity);
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router
                .replaceScreen(new ServiceTariffFragment(), ServiceTariffFragment.TAG);
    }
}
