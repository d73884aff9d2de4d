/*
 * Receives the activation load result for one request id and passes the returned data with that id
 * to the presenter; errors make the view show its error state.
 */
package app.activation.flow;

import app.network.ResultCallback;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationPresenter;

public class ActivationResponseCallback implements ResultCallback {
    public final ActivationPresenter presenter;
    public final int requestId;

    public ActivationResponseCallback(ActivationPresenter presenter, int requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        ExtendedSummaryResponse data = (ExtendedSummaryResponse) baseResponse;
        int requestId = this.requestId;
        // -1 означает отсутствие идентификатора запроса
        if (requestId != -1) {
            // A response for request id -1 is dropped without any view update.
            this.presenter.handleActivation(data.data, requestId);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.presenter.getView().showError();
    }

    /**
     * Loading start and end are ignored, so this callback shows no progress.
     */
    @Override
    public void onState(boolean started) {
    }
}
