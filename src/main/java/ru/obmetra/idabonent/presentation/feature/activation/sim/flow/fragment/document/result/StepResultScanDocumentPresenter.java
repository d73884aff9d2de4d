/*
 * Presenter bound to a ScanResultView, holding DataService and shared LocalActivationData, with
 * one static check for fields that have no value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.result;

import android.text.TextUtils;

import app.activation.local.LocalActivationData;
import app.documents.Field;
import app.service.DataService;
import app.activation.scanresult.ScanResultView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepResultScanDocumentPresenter extends BasePresenter<ScanResultView> {

    public DataService resources;

    public LocalActivationData router;

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset value and an empty one count the
     * same.
     */
    public static boolean isValueEmpty(Field field) {
        return TextUtils.isEmpty(field.value);
    }

    public StepResultScanDocumentPresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
