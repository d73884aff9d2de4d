/*
 * Smoke-tests the application's dependency graph and activity layouts under Robolectric with the
 * local server base. The first test casts the component held in Globals and its two subcomponents
 * to their implementation types and checks that each yields a presenter. The second starts every
 * listed activity without extras and checks that its content frame is not empty.
 */
package app.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ServerTestBase;
import app.AppTestRunner;
import app.di.activation.ActivationComponentImpl;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.activity.InputAddressActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.company.activity.CompaniesServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.activity.MnpActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.activity.RegionsActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.activity.TariffsActivity;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;
import ru.obmetra.idabonent.presentation.feature.replenishment.activity.ReplenishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AppGraphTest extends ServerTestBase {
    @Test
    public void graphBuiltInGlobalsGivesThePresentersOfEachFlow() {
        // The casts fail with ClassCastException if Globals holds a different implementation.
        ActivationComponentImpl root = (ActivationComponentImpl) Globals.component;
        assertNotNull(root.mainPresenter.get());
        // The first subcomponent gives the SIM activation presenter and the second the service
        // activation presenter.
        ActivationComponentImpl.SimFlowComponent sim = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        assertNotNull(sim.activationPresenter.get());
        ActivationComponentImpl.ServiceFlowComponent service = (ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent();
        assertNotNull(service.activationServicePresenter.get());
    }

    @Test
    public void everyActivityOpensWithItsLayout() {
        Class<?>[] activities = {ActivationActivity.class, MnpActivity.class, TariffsActivity.class, RegionsActivity.class,
                ActivationServiceActivity.class, TariffsServiceActivity.class, CompaniesServiceActivity.class,
                InputAddressActivity.class, ReplenishActivity.class, ChooseHelpActivity.class};
        for (Class<?> type : activities) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            View content = activity.findViewById(android.R.id.content);
            // The simple name as the message tells which activity left android.R.id.content empty.
            assertTrue(type.getSimpleName(), ((ViewGroup) content).getChildCount() > 0);
        }
    }
}
