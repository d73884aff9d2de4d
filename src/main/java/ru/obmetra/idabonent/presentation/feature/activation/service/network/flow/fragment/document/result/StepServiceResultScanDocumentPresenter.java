/*
 * Presenter for the screen showing scanned document results; it keeps its LocationService and
 * LocalActivationServiceData in public fields and offers a static emptiness check for fields.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.result;

import android.text.TextUtils;

import app.model.activation.local.LocalActivationServiceData;
import app.documents.Field;
import app.service.LocationService;
import activation.document.result.ScanResultView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceResultScanDocumentPresenter extends BasePresenter<ScanResultView> {
    public LocationService interactor;
    public LocalActivationServiceData router;

    public StepServiceResultScanDocumentPresenter(LocationService interactor, LocalActivationServiceData router) {
        this.interactor = interactor;
        this.router = router;
    }

    /**
     * True when the field's value is null or has length zero, as TextUtils.isEmpty decides; a null
     * f throws because its value is read directly.
     */
    public static boolean isTextEmpty(Field f) {
        return TextUtils.isEmpty(f.value);
    }
}
