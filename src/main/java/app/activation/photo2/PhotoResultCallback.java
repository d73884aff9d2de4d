/*
 * Handles the server's reply to an uploaded document photo. Unlike the address callbacks, it reads
 * passportAddressAsText from the returned activation and passes it, along with the operator info,
 * to showSaved. For example, a reply with passportAddressAsText true becomes routeWithFlag(true,
 * operator) in the fragment.
 */
package app.activation.photo2;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationDetails;
import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;
import app.session.response.extended.c.ExtendedSummaryResponse;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.photo.StepPhotoDocumentPresenter;

public class PhotoResultCallback extends ErrorHandler {
    public final StepPhotoDocumentPresenter presenter;

    public PhotoResultCallback(StepPhotoDocumentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse data) {
        // The cast assumes the upload always answers with an ExtendedSummaryResponse.
        ActivationDetails activation = ((ExtendedSummaryResponse) data)
                .data.activation;
        boolean isAccepted = activation.passportAddressAsText;
        ActivationInfo operator = activation.operator;
        // A reply that arrives after the view has detached is dropped, and nothing is routed.
        if (presenter.isViewAttached()) {
            presenter.getView().showSaved(isAccepted, operator);
        }
    }

    @Override
    public void onState(boolean loading) {
        // Progress is toggled only while a view is attached.
        if (presenter.isViewAttached()) {
            if (loading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }
}
