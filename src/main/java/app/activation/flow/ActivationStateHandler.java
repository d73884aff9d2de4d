/*
 * Answers each activation state notification by having the presenter's interactor load the
 * activation. The callback carries the notified request id, so the result returns to the
 * presenter.
 */
package app.activation.flow;

import app.session.room.ActivationStateListener;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationPresenter;

public final class ActivationStateHandler implements ActivationStateListener {
    private final ActivationPresenter presenter;

    @Override
    public final void onActivationState(int requestId) {
        final ActivationPresenter activationPresenter = this.presenter;
        activationPresenter.interactor.loadActivation(new ActivationResponseCallback(activationPresenter, requestId));
    }

    public ActivationStateHandler(final ActivationPresenter presenter) {
        this.presenter = presenter;
    }
}
