/*
 * Tests the state switch of ActivationPresenter with no Android runtime. The data service and the
 * view are JDK dynamic proxies, and the view proxy records each call into calls, so the order of
 * screen calls can be compared as strings.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.activation.flow.ActivationView;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationParams;
import app.service.DataService;

/** The state switch: each state id the server sends picks exactly one screen call. */
public class ActivationPresenterTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Every data service method returns null, and the presenter gets null as its second argument.
     */
    private final ActivationPresenter presenter = new ActivationPresenter(
            (DataService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataService.class},
                    (p, m, a) -> null), null);

    private ActivationView view() {
        return (ActivationView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ActivationView.class},
                (p, m, a) -> {
                    // A call is recorded as its name, plus its first argument in brackets when it
                    // has any, so showCode(null) becomes "showCode[null]" and a call with no
                    // arguments stays a bare name.
                    calls.add(m.getName() + (a == null ? "" : Arrays.asList(a).subList(0, Math.min(1, a.length))));
                    return m.getReturnType() == boolean.class ? false : null;
                });
    }

    private static ActivationParams params(int state) {
        ActivationParams params = new ActivationParams();
        params.activation = new ActivationDetails();
        params.activation.activationStateId = state;
        params.activation.passportAddressPhoto = true;
        // The decline reason is what state 22 passes to showMessage.
        params.activation.contractDeclineReason = "no contract";
        return params;
    }

    @Test
    public void eachStateIdPicksItsScreen() {
        presenter.attachView(view());
        int[] ids = {0, 1, 2, 4, 5, 6, 10, 11, 12, 22};
        for (int id : ids) {
            presenter.handleActivation(params(id), -1);
        }
        // showAccount's argument is stripped before comparing, so only its name is checked. Ten
        // ids giving ten entries in order means each id made a single call.
        assertEquals(Arrays.asList("hideProgress", "showAccount", "showCode[null]", "showProgress", "showRetry",
                "showOptions[true]", "clearInput", "showRegistrationSuccess", "showError", "showMessage[no contract]"),
                calls.stream().map(c -> c.startsWith("showAccount") ? "showAccount" : c).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void socketStateWinsOverTheStoredOneAndUnknownIdsOrNoViewAreRejected() {
        presenter.handleActivation(params(11), -1); // no view attached: dropped
        assertEquals(0, calls.size());
        presenter.attachView(view());
        // A second argument other than -1 wins: stored state 1 with 11 from the socket gives the
        // state-11 screen.
        presenter.handleActivation(params(1), 11);
        assertEquals(Arrays.asList("showRegistrationSuccess"), calls);
        assertThrows(IllegalStateException.class, () -> presenter.handleActivation(params(3), -1));
    }
}
