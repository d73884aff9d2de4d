package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode;

import app.main.core.data.barcode.Barcode;
import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.main.core.presentation.feature.activation.sim.flow.step.barcode.ScanBarcodeView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepScanBarcodePresenter extends BasePresenter<ScanBarcodeView> {

    public DataService resources;

    public LocalActivationData router;

    public StepScanBarcodePresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }

    /**
     * The barcode is read from the view and handed back to the same view unchanged; with no view
     * attached this is a no-op.
     */
    public void confirmBarcode() {
        if (isViewAttached()) {
            Barcode barcode = getView().getBarcode();
            getView().onBarcodeReady(barcode);
        }
    }
}
