package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.photo;

import app.activation.local.LocalActivationData;
import app.main.core.domain.resources.ResourceProvider;
import app.activation.photo2.PhotoView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepPhotoDocumentPresenter extends BasePresenter<PhotoView> {

    public ResourceProvider resources;

    public LocalActivationData router;

    public StepPhotoDocumentPresenter(ResourceProvider resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
