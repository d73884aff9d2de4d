/*
 * Presenter for the step that describes document scanning, bound to a ScanDocumentView; it only
 * keeps the LocationService and LocalActivationServiceData given to its constructor in public
 * fields, with no methods of its own acting on them.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.description;

import app.model.activation.local.LocalActivationServiceData;
import app.service.LocationService;
import app.activation.document.ScanDocumentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceDescriptionScanDocumentPresenter extends BasePresenter<ScanDocumentView> {
    public LocationService interactor;
    public LocalActivationServiceData router;

    public StepServiceDescriptionScanDocumentPresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }
}
