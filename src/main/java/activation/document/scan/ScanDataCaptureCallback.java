/*
 * Connects the recognition service's callbacks to the scan presenter and the owning
 * ScanDocumentFragment. Data captured by an MRZ scenario is combined into the stored MRZ code.
 * When a document type can be derived from that code, the presenter switches to it; otherwise, and
 * for every other scenario, the fields go to handleScan. Frame buffers go back to the fragment's
 * camera source, field updates are drawn on its camera view, and stabilisation either restores the
 * document type or shows a scan error.
 */
package activation.document.scan;

import android.text.TextUtils;

import c.b.a.e_2;
import c.b.a.f.c_2;
import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.IDataCaptureService;

import app.datacapture.overlay.DataCaptureCallback;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.scan.StepServiceScanDocumentPresenter;

public class ScanDataCaptureCallback extends DataCaptureCallback {

    public final ScanDocumentFragment owner;

    /**
     * The type this recognition service was created for; onStabilized compares it with "MRZ"
     * exactly.
     */
    public final String documentType;

    public ScanDataCaptureCallback(ScanDocumentFragment owner, String documentType) {
        this.documentType = documentType;
        this.owner = owner;
    }

    @Override
    public void onStabilized() {
        StepServiceScanDocumentPresenter presenter = this.owner.presenter;
        // In the MRZ scenario, a stable frame switches the presenter's type to "Passport_RU"
        // before the delayed restore. Other scenarios show the scan error after the delay.
        if ("MRZ".equals(this.documentType)) {
            presenter.documentType = "Passport_RU";
            presenter.runAsync(() -> presenter.restoreDocumentType());
        } else {
            presenter.runAsync(() -> presenter.showScanError());
        }
    }

    @Override
    public void onFrameRequested(byte[] buffer) {
        owner.cameraConfig.addBuffer(buffer);
    }

    @Override
    public void onDataCaptured(String scenarioName, IDataCaptureService.DataField[] fields) {
        StepServiceScanDocumentPresenter presenter = owner.presenter;
        // Matches any scenario name containing "MRZ", not only the exact name that onStabilized
        // checks.
        if (scenarioName.contains("MRZ")) {
            String mrzText = presenter.findDocumentType(fields);
            // The key text comes from the first field that passes isIssuerField.
            String keyText = e_2.a(fields)
                    .a((c_2<IDataCaptureService.DataField>) StepServiceScanDocumentPresenter::isIssuerField).b().a().Text;
            // Set before the type check, so the combined code is kept whether or not a type is
            // detected.
            presenter.scanState.scannedDocumentData.mrzCode = mrzText + keyText;
            String detectedType = q.b(mrzText, keyText);
            // TextUtils.isEmpty also covers null. A detected type becomes the pattern and is
            // applied asynchronously; otherwise the pattern falls back to "MRZ" and the fields are
            // handled at once.
            if (!TextUtils.isEmpty(detectedType)) {
                presenter.scanState.scannedDocumentData.pattern = detectedType;
                presenter.runAsync(() -> presenter.setDocumentType(detectedType));
            } else {
                presenter.scanState.scannedDocumentData.pattern = "MRZ";
                presenter.handleScan(presenter.findDocumentType(fields), fields);
            }
        } else {
            presenter.handleScan(scenarioName, fields);
        }
    }

    @Override
    public void onFailed(Exception exception) {
        // Failures are only printed; nothing reaches the presenter or the user.
        exception.printStackTrace();
    }

    @Override public void onFieldsUpdated(IDataCaptureService.DataField[] fields) {
        owner.cameraView.setLines(fields);
    }
}
