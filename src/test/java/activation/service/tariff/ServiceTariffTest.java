/*
 * Tests the tariff step of the service flow: reachTariffStep enters the contact data and SMS code
 * before each test and keeps the tariff fragment in step. openList opens the tariff list from the
 * step, waits for its rows and returns the list's controller, handing out through a one-element
 * array the request Intent that the list's result must be delivered to. Each test picks a tariff
 * either from a row or from the detail screen, passes the list's result back to the flow, confirms
 * it and checks what the server recorded for the activation.
 */
package activation.service.tariff;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import activation.agreement.ui.AgreementFragment;
import activation.service.ServiceFlowTestBase;
import apiserver.ApiServer;
import app.activation.phone.AcceptPhoneFragment;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.AppTestRunner;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;
import tariff.service.detail.fragment.TariffDetailFragment;
import tariff.service.list.fragment.TariffServiceListFragment;
import tele2.id.abonent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 20: the service tariff step, its list and detail screens, POST /service-tariff. */
@RunWith(AppTestRunner.class)
public class ServiceTariffTest extends ServiceFlowTestBase {
    private ServiceTariffFragment step;

    /** Home screen, contact data and SMS code, up to the tariff step. */
    @Before
    public void reachTariffStep() throws Exception {
        // The locale is set before the flow opens, as openAtAgreement also does.
        Locale.setDefault(new Locale("ru", "RU"));
        flowController = openServiceFlow();
        flow = flowController.get();
        AcceptPhoneFragment contact = (AcceptPhoneFragment) flow.getSupportFragmentManager().a(AcceptPhoneFragment.TAG);
        contact.emailView.setText("user@example.ru");
        contact.phoneInput.phoneEditView.setText("9001234567");
        contact.addressView.setText("улица Берёзовая, 12, Новоозёрск, Россия");
        contact.actionButton.performClick();
        until(() -> flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG) != null);
        ServiceSmsCodeFragment sms = (ServiceSmsCodeFragment) flow.getSupportFragmentManager().a(ServiceSmsCodeFragment.TAG);
        // The code is fetched from the server for the same phone number typed above.
        sms.codeEditView.setText(server.lastSmsCode("9001234567"));
        until(() -> flow.getSupportFragmentManager().a(ServiceTariffFragment.TAG) != null);
        step = (ServiceTariffFragment) flow.getSupportFragmentManager().a(ServiceTariffFragment.TAG);
    }

    /**
     * The array carries the request Intent out next to the returned controller; callers need it to
     * deliver the list's result to the flow.
     */
    private ActivityController<TariffsServiceActivity> openList(Intent[] request) throws Exception {
        step.tariffActionView.performClick();
        request[0] = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivityController<TariffsServiceActivity> c = Robolectric.buildActivity(TariffsServiceActivity.class, request[0]).setup();
        TariffServiceListFragment list = (TariffServiceListFragment) c.get().getSupportFragmentManager().a(TariffServiceListFragment.TAG);
        until(() -> list.adapter.getItemCount() > 0);
        return c;
    }

    /**
     * Rows are the children of the list view's first child, so i counts rows from 0.
     */
    private static View row(ActivityController<TariffsServiceActivity> c, int i) {
        return ((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.tariff_service_list_view)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void tariffPickedFromTheListIsSentAndTheFlowMovesOn() throws Exception {
        // The list is opened only after the step shows the address.
        until(() -> step.addressText.getVisibility() == View.VISIBLE);
        Intent[] request = new Intent[1];
        ActivityController<TariffsServiceActivity> c = openList(request);
        // The test server offers exactly two tariffs here.
        assertEquals(2, ((TariffServiceListFragment) c.get().getSupportFragmentManager().a(TariffServiceListFragment.TAG)).adapter.getItemCount());
        row(c, 1).performClick();
        shadowOf(flow).receiveResult(request[0], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        // The second row's tariff id, 22, reaches the step once its result is delivered.
        assertEquals(22, step.selectedTariff.tariffId);
        step.tariffView.performClick();
        int id = server.lastActivationId(true);
        // Confirming the tariff moves the server's activation to its tariff state, after which the
        // agreement appears.
        until(() -> server.activationState(id) == ApiServer.SRV_TARIFF);
        until(() -> flow.getSupportFragmentManager().a(AgreementFragment.TAG) != null);
    }

    @Test
    public void detailScreenChoosesItsTariffAndTheChosenTariffComesBackOnReturn() throws Exception {
        Intent[] request = new Intent[1];
        ActivityController<TariffsServiceActivity> c = openList(request);
        ((ViewGroup) row(c, 0)).findViewById(R.id.item_tariff_service_more_view).performClick();
        AppTestRunner.until(() -> c.get().getSupportFragmentManager().a(TariffDetailFragment.TAG) != null);
        TextView title = c.get().findViewById(R.id.tariff_service_detail_title_view);
        assertEquals("Home 100", title.getText().toString());
        c.get().findViewById(R.id.tariff_service_detail_choice_action_view).performClick();
        // Choosing on the detail screen finishes the list activity with its result.
        assertTrue(c.get().isFinishing());
        shadowOf(flow).receiveResult(request[0], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        step.tariffView.performClick();
        int id = server.lastActivationId(true);
        until(() -> server.activationState(id) == ApiServer.SRV_TARIFF);
        // The server stored the first row's tariff, 21, so the choice made on the detail screen is
        // the one sent.
        assertTrue(server.activationJson(id).contains("\"tariffID\":21"));
    }
}
