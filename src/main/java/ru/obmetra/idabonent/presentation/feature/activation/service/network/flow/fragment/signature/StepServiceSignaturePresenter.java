package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.signature;

import android.graphics.Bitmap;

import c.e.a.c.z.q;

import java.io.File;

import app.service.LocationService;
import app.model.ActivationInfo;
import app.model.activation.ActivationService;
import app.model.activation.local.LocalActivationServiceData;
import app.mvp.android.BaseActivity;
import app.activation.service.signature.SignatureResultCallback;
import app.activation.service.signature.SignatureView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

/**
 * Presenter for the signature step; it stores the injected interactor and router as public
 * fields and sends the drawn signature with the operator's options.
 */
public class StepServiceSignaturePresenter extends BasePresenter<SignatureView> {

    public LocalActivationServiceData router;
    public LocationService interactor;

    public StepServiceSignaturePresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }

    /**
     * An empty pad shows the error, otherwise the view uploads the signature. Nothing happens while
     * the view is detached.
     */
    public void processSignature(boolean isEmpty) {
        if (!isViewAttached()) return;
        if (isEmpty) {
            getView().showEmptyError();
        } else {
            getView().uploadSignature();
        }
    }

    /**
     * The operator's description and agreement are shown when the service has an operator;
     * otherwise the default text.
     */
    public void showDescription() {
        if (!isViewAttached()) return;
        ActivationService service = router.activationService;
        ActivationInfo info = service != null ? service.operator : null;
        if (info != null) {
            getView().showDescription(info.description, info.agreement);
        } else {
            getView().showDefaultDescription();
        }
    }

    /**
     * The bitmap is saved to a file and sent with the operator's options, whose checked flags the
     * options step set. Nothing is sent when the file cannot be written.
     */
    public void attemptImageUpload(BaseActivity activity, Bitmap bitmap) {
        File file = q.b(activity, bitmap);
        if (file == null) return;
        ActivationService service = router.activationService;
        ActivationInfo info = service != null ? service.operator : null;
        interactor.uploadFiles(file, info != null ? info.options : null, new SignatureResultCallback(this, activity));
    }
}
