/*
 * Presenter bound to a PhotoView that keeps the DataService and shared LocalActivationData passed
 * to it; it has no methods of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.photo;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.photo2.PhotoView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepPhotoDocumentPresenter extends BasePresenter<PhotoView> {

    public DataService resources;

    public LocalActivationData router;

    public StepPhotoDocumentPresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
