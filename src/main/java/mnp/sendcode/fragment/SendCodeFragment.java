/*
 * Code-entry screen of the MNP flow for the number passed under EXTRA_MNP_PHONE. A completed code
 * goes to presenter.router.checkCode with a SendCodeCallback, whose success reaches submitCode;
 * the action button resends the code with a ResendCodeCallback, whose result calls
 * showRepeatMessage. That method hides the resend button and restarts the ResendCodeTimer, whose
 * finish shows it again; the timer first starts in onViewCreated and onDestroyView cancels it.
 */
package mnp.sendcode.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.TimeUnit;

import c.b.a.c_2;
import c.b.a.d_2;
import c.e.a.c.z.q;

import app.di.activation.ActivationComponentImpl;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.fragment.code.MnpSendCodePresenter;
import app.model.activation.request.MnpOperatorInfo;
import ru.obmetra.idabonent.presentation.base.view.text.CodeEditView;
import app.mvp.core.MvpPresenter;
import app.base.fragment.PresenterFragment;

import tele2.id.abonent.R;

public class SendCodeFragment extends PresenterFragment implements SendCodeView {

    public static final String TAG = SendCodeFragment.class.getCanonicalName();

    public MnpSendCodePresenter presenter;

    public d_2<CodeListener> callbackHolder = (d_2<CodeListener>) d_2.b;

    /**
     * Read from the arguments in onViewCreated and written onto the operator info in submitCode.
     */
    public String phone;

    public TextView repeatMessageView;

    public CodeEditView codeView;

    public View actionView;

    public View progressView;

    public CountDownTimer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter comes from the same SimFlowComponent cast as in ConfirmPhoneFragment and
        // is set before super.onCreate.
        ActivationComponentImpl.SimFlowComponent component = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        presenter = component.mnpSendCodePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mnp_send_code, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Toolbar toolbar = root.findViewById(R.id.mnp_send_code_toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            hostActivity.onBackPressed();
        });
        hostActivity.setSupportActionBar(toolbar);

        repeatMessageView = root.findViewById(R.id.mnp_send_code_repeat_message_view);
        progressView = root.findViewById(R.id.mnp_send_code_progress_view);

        Bundle arguments = getArguments();
        // Only when this check passes are phone, codeView and actionView assigned and their
        // listeners set; otherwise they stay null.
        if (c_2.c(arguments)) {
            phone = arguments.getString("EXTRA_MNP_PHONE");

            codeView = root.findViewById(R.id.mnp_send_code_edit_view);
            codeView.setCodeListener(code -> {
                presenter.router.checkCode(code, phone, new SendCodeCallback(presenter, hostActivity));
            });
            actionView = root.findViewById(R.id.mnp_send_code_action_view);
            actionView.setOnClickListener(v -> {
                presenter.router.sendCode(phone, new ResendCodeCallback(presenter, hostActivity));
            });
        }

        // One minute counted down in one-second steps, so onTick runs about 60 times before
        // onFinish.
        resendTimer = new ResendCodeTimer(this, TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        resendTimer.start();
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void clearCode() {
        if (c_2.c(codeView.getText())) {
            codeView.getText().clear();
        }
    }

    @Override
    public void showRepeatMessage() {
        repeatMessageView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.GONE);
        // Starting the same CountDownTimer again counts the full minute from now.
        resendTimer.start();
    }

    @Override
    public void submitCode(MnpOperatorInfo info) {
        q.a(hostActivity);
        // The phone overwrites info.id, so the listener gets operator data tied to the number the
        // code was sent to.
        info.id = phone;
        callbackHolder.a(listener -> listener.accept(info));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        q.a(hostActivity);
        // Cancelled here because the timer holds this fragment and writes its views on every tick
        // and on finish.
        resendTimer.cancel();
    }

    public interface CodeListener {

        void accept(MnpOperatorInfo element);
    }
}
