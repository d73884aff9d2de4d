/*
 * Presenter for the document photo step, bound to a PhotoView; it stores the LocationService and
 * LocalActivationServiceData from its constructor in public fields and defines no behaviour on
 * them.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.photo;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import app.activation.photo.PhotoView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServicePhotoDocumentPresenter extends BasePresenter<PhotoView> {
    public LocationService interactor;
    public LocalActivationServiceData router;

    public StepServicePhotoDocumentPresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }
}
