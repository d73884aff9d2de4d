/*
 * Shared setup for the service flow tests: openServiceFlow drives the home screen until its
 * service button starts ActivationServiceActivity, and openAtAgreement goes on from there through
 * contact data, the SMS code and a tariff pick until the agreement fragment appears. Subclasses
 * keep the returned controller and its activity in flowController and flow, which fragment reads
 * and closeFlow tears down after each test. The test server comes from ServerTestBase and lives
 * for the whole test class, so its last session, activation and SMS code carry over between tests
 * of one class.
 */
package activation.service;

import static app.AppTestRunner.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import activation.agreement.ui.AgreementFragment;
import activation.service.tariff.ServiceTariffFragment;
import app.ServerTestBase;
import app.activation.phone.AcceptPhoneFragment;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import tariff.service.list.fragment.TariffServiceListFragment;
import tele2.id.abonent.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Server stand-in and the way into the service flow from the home screen, shared by the service flow tests. */
public abstract class ServiceFlowTestBase extends ServerTestBase {
    protected ActivityController<ActivationServiceActivity> flowController;
    protected ActivationServiceActivity flow;

    /** Leaving the flow ends its subcomponent, as closing the screen does. */
    @After
    public void closeFlow() {
        // A test that destroys the flow itself, as the presenter test in ServiceStepsTest does,
        // leaves it destroyed, so this check keeps teardown from running the lifecycle a second
        // time.
        if (!flowController.get().isDestroyed())
            flowController.pause().stop().destroy();
    }

    /**
     * Unchecked cast: the caller's target type decides the result type, so a wrong type only fails
     * with a ClassCastException where the result is assigned.
     */
    protected <T> T fragment(String tag) {
        return (T) flow.getSupportFragmentManager().a(tag);
    }

    /** The home screen's service button, followed into the service flow it starts. */
    protected static ActivityController<ActivationServiceActivity> openServiceFlow() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().a(MainFragment.TAG);
        // Waits until the home screen has opened a session on the test server; the service button
        // is looked at only after that.
        until(() -> server.lastSessionId() > 0);
        home.pause().resume();
        until(() -> main.registrationServiceGroupView.getVisibility() == View.VISIBLE);
        main.registrationServiceGroupView.performClick();
        // Under Robolectric the click only records the Intent and nothing starts the activity, so
        // the flow is built here from that recorded Intent.
        return Robolectric.buildActivity(ActivationServiceActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
    }

    /** The service flow opened from the home screen and brought to the agreement (contact data, SMS code, home tariff). */
    protected static ActivityController<ActivationServiceActivity> openAtAgreement() throws Exception {
        Locale.setDefault(new Locale("ru", "RU"));
        ActivityController<ActivationServiceActivity> controller = openServiceFlow();
        ActivationServiceActivity flow = controller.get();
        var fm = flow.getSupportFragmentManager();
        AcceptPhoneFragment contact = (AcceptPhoneFragment) fm.a(AcceptPhoneFragment.TAG);
        contact.emailView.setText("user@example.ru");
        contact.phoneInput.phoneEditView.setText("9001234567");
        contact.addressView.setText("Садовая улица, 8, Верхнеречинск, Россия");
        contact.actionButton.performClick();
        // The code is read back from the server for the same number typed above, so both phone
        // strings must match.
        until(() -> fm.a(ServiceSmsCodeFragment.TAG) != null);
        ((ServiceSmsCodeFragment) fm.a(ServiceSmsCodeFragment.TAG)).codeEditView.setText(server.lastSmsCode("9001234567"));
        until(() -> fm.a(ServiceTariffFragment.TAG) != null);
        ServiceTariffFragment tariff = (ServiceTariffFragment) fm.a(ServiceTariffFragment.TAG);
        tariff.tariffActionView.performClick();
        // The tariff list is started for a result, and its Intent is kept so the answer can be
        // delivered to that same request.
        Intent request = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivityController<TariffsServiceActivity> list = Robolectric.buildActivity(TariffsServiceActivity.class, request).setup();
        TariffServiceListFragment listFragment = (TariffServiceListFragment) list.get().getSupportFragmentManager().a(TariffServiceListFragment.TAG);
        until(() -> listFragment.adapter.getItemCount() > 0);
        ((ViewGroup) ((ViewGroup) list.get().findViewById(R.id.tariff_service_list_view)).getChildAt(0)).getChildAt(1).performClick();
        // Robolectric passes no results between activities, so the list's result code and Intent
        // are handed to the flow by hand before the tariff is confirmed.
        shadowOf(flow).receiveResult(request, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        tariff.tariffView.performClick();
        until(() -> fm.a(AgreementFragment.TAG) != null);
        return controller;
    }
}
