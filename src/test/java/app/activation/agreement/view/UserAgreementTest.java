/*
 * Robolectric tests of the user-agreement step shown between the tariff and the liveness check.
 * Before each test, a local ApiServer gets an activation with a tariff. startOnTariff opens the
 * activity at SIM_ICCID and waits for the tariff fragment. onLoadingChanged(true) on that fragment
 * is used to confirm the tariff. Whether the agreement appears depends on a boolean in
 * ACTIVATION_PREFERENCES. The first test accepts the agreement and checks the flag is stored; the
 * second presets the flag and checks the flow goes straight to liveness.
 */
package app.activation.agreement.view;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import apiserver.ApiServer;
import app.AppTestRunner;
import app.activation.SimSteps;
import app.activation.aliveness.view.AlivenessPhotoFragment;
import app.activation.tariff.StepTariffFragment;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import tele2.id.abonent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class UserAgreementTest {
    private ApiServer server;
    private ActivationActivity activity;
    /**
     * Set by startOnTariff; both tests call that first, before confirming the tariff through it.
     */
    private StepTariffFragment tariff;

    @Before
    public void reachTariff() throws Exception {
        server = ApiServer.start();
        SimSteps.activationWithTariff(server, 1, 12);
    }

    @After
    public void stopServer() {
        SimSteps.finish(server);
    }

    private SharedPreferences prefs() {
        // The same preferences file and mode the app uses, so values written or read here are the
        // ones the flow sees.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ACTIVATION_PREFERENCES", 0);
    }

    private Fragment shown(String tag) throws InterruptedException {
        until(() -> activity.getSupportFragmentManager().a(tag) != null && activity.getSupportFragmentManager().a(tag).isResumed());
        return activity.getSupportFragmentManager().a(tag);
    }

    private void startOnTariff() throws Exception {
        // SIM_ICCID is the state whose screen is the tariff choice.
        activity = SimSteps.startAt(server, ApiServer.SIM_ICCID);
        tariff = (StepTariffFragment) shown(StepTariffFragment.TAG);
    }

    @Test
    public void agreementShowsTheOperatorsTextAndItsAcceptanceIsStored() throws Exception {
        startOnTariff();
        // the tariff is confirmed
        tariff.onLoadingChanged(true);
        // Appears only because the acceptance flag is still unset in this test.
        StepUserAgreementFragment agreement = (StepUserAgreementFragment) shown(StepUserAgreementFragment.TAG);
        assertTrue(agreement.contentView.getText().toString().startsWith("I agree to the processing"));
        agreement.getView().findViewById(R.id.agreement_next_view).performClick();
        // The flag is read right after the click, so it is stored synchronously, before the next
        // screen shows.
        assertTrue(prefs().getBoolean("ACTIVATION_USER_AGREEMENT_KEY", false));
        shown(AlivenessPhotoFragment.TAG);
    }

    @Test
    public void acceptedAgreementIsNotShownAgain() throws Exception {
        // Committed before the activity starts so the flow reads it when deciding which step
        // follows the tariff.
        prefs().edit().putBoolean("ACTIVATION_USER_AGREEMENT_KEY", true).commit();
        startOnTariff();
        tariff.onLoadingChanged(true);
        shown(AlivenessPhotoFragment.TAG);
        // Checked after liveness is resumed, so the agreement fragment was never added rather than
        // added and replaced.
        assertNull(activity.getSupportFragmentManager().a(StepUserAgreementFragment.TAG));
    }
}
