/*
 * Receives recognition events from the capture service started by ScanDocumentFragment and routes
 * them to the fragment's presenter, camera controller and camera view. MRZ results fill the
 * router's scanned document data before the presenter picks a document type, while other results
 * go straight to the presenter. A stabilized scan either restarts recognition with another profile
 * or reports a scan error.
 */
package app.activation.scandocument;

import android.text.TextUtils;

import c.b.a.e_2;
import c.b.a.f.c_2;
import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.IDataCaptureService;

import app.datacapture.overlay.DataCaptureCallback;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.scan.StepScanDocumentPresenter;

public class RecognitionCallback extends DataCaptureCallback {

    public final String mode;
    public final ScanDocumentFragment fragment;

    public RecognitionCallback(ScanDocumentFragment instance, String mode) {
        super();
        this.fragment = instance;
        this.mode = mode;
    }

    @Override
    public void onDataCaptured(String type, IDataCaptureService.DataField[] fields) {
        StepScanDocumentPresenter presenter = this.fragment.presenter;
        // For MRZ results the stored mrzCode is the presenter's document type followed by the Text
        // of the field picked with isIssuerField. The pattern becomes the non-empty string from
        // q.b, with the type selected only after the current recognition stops. When that string
        // is empty the pattern is "MRZ" and the presenter gets the type at once.
        if (type.contains("MRZ")) {
            String mrz = presenter.getDocumentType(fields);
            String keyText = e_2.a(fields)
                    .a((c_2<IDataCaptureService.DataField>) StepScanDocumentPresenter::isIssuerField).b().a().Text;
            presenter.router.scannedDocumentData.mrzCode = mrz + keyText;
            String profile = q.b(mrz, keyText);
            if (!TextUtils.isEmpty(profile)) {
                presenter.router.scannedDocumentData.pattern = profile;
                presenter.runAfterStop(() -> presenter.selectDocumentType(profile));
            } else {
                presenter.router.scannedDocumentData.pattern = "MRZ";
                presenter.onDocumentTypeRecognized(presenter.getDocumentType(fields), fields);
            }
        } else {
            presenter.onDocumentTypeRecognized(type, fields);
        }
    }

    @Override
    public void onFieldsUpdated(IDataCaptureService.DataField[] fields) {
        this.fragment.cameraView.setLines(fields);
    }

    @Override
    public void onFailed(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public void onFrameRequested(byte[] serializedImage) {
        // Passes the byte array to the camera controller's buffers, which feed frames back to the
        // service through the listener set in ScanDocumentFragment.onResume.
        this.fragment.cameraController.addBuffer(serializedImage);
    }

    @Override
    public void onStabilized() {
        StepScanDocumentPresenter presenter = this.fragment.presenter;
        if ("MRZ".equals(this.mode)) {
            // After the MRZ is read, continue with the full passport profile
            presenter.documentType = "Passport_RU";
            presenter.runAfterStop(() -> presenter.restartRecognition());
        } else {
            presenter.runAfterStop(() -> presenter.onScanError());
        }
    }
}
