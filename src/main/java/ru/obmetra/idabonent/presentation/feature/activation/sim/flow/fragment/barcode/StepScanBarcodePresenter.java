/*
 * Presenter for the barcode step that asks the view for a CameraSource scan session and hands it
 * back to the view to attach, but only while a view is attached.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode;

import app.camera.CameraSource;
import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.sim.barcode.BarcodeScanContract;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepScanBarcodePresenter extends BasePresenter<BarcodeScanContract> {

    public DataService resources;

    public LocalActivationData router;

    public StepScanBarcodePresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }

    public void submitBarcode() {
        // When no view is attached, the call does nothing.
        if (isViewAttached()) {
            // The view creates the session and gets it straight back; the presenter keeps no
            // reference to it.
            CameraSource barcode = getView().createScanSession();
            getView().attachScanSession(barcode);
        }
    }
}
