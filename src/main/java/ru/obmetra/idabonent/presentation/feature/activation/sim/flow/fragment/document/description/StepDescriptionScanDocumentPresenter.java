/*
 * Presenter bound to a ScanDocumentView that holds the DataService and shared LocalActivationData,
 * both set once in the constructor; it defines no methods of its own.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.description;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.document.scan.ScanDocumentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepDescriptionScanDocumentPresenter extends BasePresenter<ScanDocumentView> {

    public DataService resources;

    public LocalActivationData router;

    public StepDescriptionScanDocumentPresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
