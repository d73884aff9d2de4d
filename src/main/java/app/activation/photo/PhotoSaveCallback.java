/*
 * Handles the outcome of a document photo upload. The loading state toggles the view's loader, and
 * a result moves the flow on using the service data the server sent back. Both steps touch the
 * view only while the presenter has one attached.
 */
package app.activation.photo;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.model.activation.ActivationService;
import app.session.response.BaseResponse;
import app.session.response.extended.b.ExtendedInfoResponse;

import app.model.ActivationInfo;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.photo.StepServicePhotoDocumentPresenter;

public class PhotoSaveCallback extends ErrorHandler {

    public final StepServicePhotoDocumentPresenter presenter;

    public PhotoSaveCallback(StepServicePhotoDocumentPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onState(boolean loading) {
        if (presenter.isViewAttached()) {
            if (loading) {
                presenter.getView().showLoading();
            } else {
                presenter.getView().hideLoading();
            }
        }
    }

    @Override
    public void onResult(BaseResponse result) {
        ExtendedInfoResponse response = (ExtendedInfoResponse) result;
        ActivationService activationService = response.data;
        // Unlike the local branch in PhotoFragment, the passport-address flag here comes from the
        // response, so it may be false. For example, data with passportAddressAsText false calls
        // onPhotoSaved(false, operator).
        boolean isAddressFromPassport = activationService.passportAddressAsText;
        ActivationInfo operator = activationService.operator;
        if (presenter.isViewAttached()) {
            presenter.getView().onPhotoSaved(isAddressFromPassport, operator);
        }
    }
}
