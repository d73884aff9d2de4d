package activation.service;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import activation.agreement.ui.AgreementFragment;
import activation.aliveness.ui.AlivenessFragment;
import activation.service.tariff.ServiceTariffFragment;
import app.activation.compliance.ComplianceFragment;
import app.activation.contract.ContractFragment;
import app.activation.payment.PaymentFragment;
import app.activation.service.signature.ServiceSignatureFragment;
import registration.accept.fragment.RegistrationAcceptFragment;
import ru.tinkoff.acquiring.sdk.PayFormActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.document.ScanDocumentFragment;
import app.activation.phone.AcceptPhoneFragment;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import ru.sberbank.mobile.external.SberbankLoginActivity;
import tariff.service.list.fragment.TariffServiceListFragment;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Service side of jobs 10, 13 and 15-17: agreement, bank sign-in, contract options, signature, payment, result. */
@RunWith(AppTestRunner.class)
public class ServiceStepsTest {
    private static ApiServer server;
    private ActivityController<ActivationServiceActivity> flowController;
    private ActivationServiceActivity flow;
    private int id;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeFlow() {
        flowController.pause().stop().destroy();
    }

    private boolean shown(String tag) {
        return flow.getSupportFragmentManager().a(tag) != null;
    }

    private <T> T fragment(String tag) {
        return (T) flow.getSupportFragmentManager().a(tag);
    }

    /** Home screen, contact data, SMS code and the dearer home tariff: the flow stands at the agreement. */
    @Before
    public void reachAgreement() throws Exception {
        flowController = openAtAgreement(server);
        flow = flowController.get();
        id = server.lastActivationId(true);
    }

    /** The home screen's service button, followed into the service flow it starts. */
    public static ActivityController<ActivationServiceActivity> openServiceFlow(ApiServer server) throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().a(MainFragment.TAG);
        until(() -> server.lastSessionId() > 0);
        home.pause().resume();
        until(() -> main.registrationServiceGroupView.getVisibility() == View.VISIBLE);
        main.registrationServiceGroupView.performClick();
        return Robolectric.buildActivity(ActivationServiceActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
    }

    /** The service flow opened from the home screen and brought to the agreement (also for ServiceDocumentStepsTest). */
    static ActivityController<ActivationServiceActivity> openAtAgreement(ApiServer server) throws Exception {
        Locale.setDefault(new Locale("ru", "RU"));
        ActivityController<ActivationServiceActivity> controller = openServiceFlow(server);
        ActivationServiceActivity flow = controller.get();
        var fm = flow.getSupportFragmentManager();
        AcceptPhoneFragment contact = (AcceptPhoneFragment) fm.a(AcceptPhoneFragment.TAG);
        contact.emailView.setText("user@example.ru");
        contact.phoneInput.phoneEditView.setText("9001234567");
        contact.addressView.setText("Садовая улица, 8, Верхнеречинск, Россия");
        contact.actionButton.performClick();
        until(() -> fm.a(ServiceSmsCodeFragment.TAG) != null);
        ((ServiceSmsCodeFragment) fm.a(ServiceSmsCodeFragment.TAG)).codeEditView.setText(server.lastSmsCode("9001234567"));
        until(() -> fm.a(ServiceTariffFragment.TAG) != null);
        ServiceTariffFragment tariff = (ServiceTariffFragment) fm.a(ServiceTariffFragment.TAG);
        tariff.tariffActionView.performClick();
        Intent request = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivityController<TariffsServiceActivity> list = Robolectric.buildActivity(TariffsServiceActivity.class, request).setup();
        TariffServiceListFragment listFragment = (TariffServiceListFragment) list.get().getSupportFragmentManager().a(TariffServiceListFragment.TAG);
        until(() -> listFragment.adapter.getItemCount() > 0);
        ((ViewGroup) ((ViewGroup) list.get().findViewById(R.id.tariff_service_list_view)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(flow).receiveResult(request, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        tariff.tariffView.performClick();
        until(() -> fm.a(AgreementFragment.TAG) != null);
        return controller;
    }

    /** Agreement and a blink for the liveness photo; bank sign-in instead of scanning. */
    private void signInWithTheBank() throws Exception {
        AgreementFragment agreement = fragment(AgreementFragment.TAG);
        until(() -> agreement.getView() != null);
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        until(() -> onTop(AlivenessFragment.TAG));
        AlivenessFragment liveness = fragment(AlivenessFragment.TAG);
        for (float open : new float[]{0.9f, 0.1f, 0.9f, 0.9f}) {
            c.e.b.p.b.f.c_2.script(open);
            liveness.camera.setPending(new byte[4 * 4 * 3 / 2], new app.barcode.detect.FrameSize(4, 4, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        until(() -> onTop(ScanDocumentFragment.TAG));
        ScanDocumentFragment description = fragment(ScanDocumentFragment.TAG);
        until(() -> description.signSberView.getVisibility() == View.VISIBLE && description.signSberView.hasOnClickListeners());
        shadowOf(flow.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"));
        SberbankLoginActivity.answerCodeOnceForTest("auth-code-1234");
        description.signSberView.performClick();
        Intent request;
        do { // past the camera permission's request, to the bank sign-in
            request = shadowOf(flow).getNextStartedActivityForResult().intent;
        } while (!"ru.sberbankmobile".equals(request.getComponent().getPackageName()));
        Activity bank = Robolectric.buildActivity(SberbankLoginActivity.class, request).setup().get();
        shadowOf(flow).receiveResult(request, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        until(() -> server.activationState(id) == ApiServer.SRV_PASSPORT);
    }

    @Test
    public void agreementIsRememberedAndOpensTheLivenessStep() throws Exception {
        AgreementFragment agreement = fragment(AgreementFragment.TAG);
        until(() -> agreement.getView() != null);
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        until(() -> shown(AlivenessFragment.TAG));
        assertTrue(flow.getSharedPreferences("ACTIVATION_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("ACTIVATION_SERVICE_USER_AGREEMENT_KEY", false));
    }

    private boolean onTop(String tag) {
        androidx.fragment.app.Fragment f = fragment(tag);
        return f != null && f.isAdded() && f.getView() != null;
    }

    /** The whole flow from the home screen with the server stand-in at its defaults (issue 21). */
    @Test
    public void livenessBankSignInContractSignatureThenUnpaidAndPaidPaymentEndOnTheResult() throws Exception {
        signInWithTheBank();
        // the bank's profile holds the document and the address: the contract follows
        until(() -> onTop(ContractFragment.TAG));
        ContractFragment contract = fragment(ContractFragment.TAG);
        until(() -> contract.nextView.hasOnClickListeners());
        contract.nextView.performClick();
        until(() -> onTop(ComplianceFragment.TAG));
        ((androidx.fragment.app.Fragment) fragment(ComplianceFragment.TAG)).getView().findViewById(R.id.compliance_next_view).performClick();
        until(() -> onTop(ServiceSignatureFragment.TAG));
        ServiceSignatureFragment signature = fragment(ServiceSignatureFragment.TAG);
        long t = SystemClock.uptimeMillis();
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
        signature.readyView.performClick();
        until(() -> server.activationState(id) == ApiServer.SRV_WAITING_PAYMENT);
        until(() -> onTop(PaymentFragment.TAG));
        PaymentFragment payment = fragment(PaymentFragment.TAG);
        until(() -> payment.selectedOption != null);
        pay(payment);
        assertEquals(ApiServer.SRV_WAITING_PAYMENT, server.activationState(id));
        PayFormActivity.answerPaidOnceForTest(4242L, "card-1");
        pay(payment);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_close).performClick();
        until(() -> server.activationState(id) == ApiServer.SRV_COMPLETE);
        until(() -> onTop(RegistrationAcceptFragment.TAG));
        flow.findViewById(R.id.registration_accept_new_activated_view).performClick();
        assertTrue(flow.isFinishing());
    }

    private void pay(PaymentFragment payment) throws Exception {
        payment.actionView.performClick();
        Intent request = shadowOf(flow).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(PayFormActivity.class, request).setup().get();
        shadowOf(flow).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppTestRunner.until(() -> true);
    }
}
