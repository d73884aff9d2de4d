/*
 * Interprets results from a data-capture scanner and records them in the shared
 * LocalActivationServiceData. handleScan chooses a path from the recognised document code: codes
 * for ID cards and codes containing Passport_BY go through showScanPrompt, which merges the new
 * fields and may ask for the back side, while other codes store the fields directly. Every view
 * callback is deferred through runAsync, which first stops recognition and then runs the callback
 * only if the view is still attached. reset clears per-document state before a fresh scan, and
 * setDocumentType and restoreDocumentType restart recognition with the chosen type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.scan;

import c.b.a.e_2;
import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.IDataCaptureService;

import e.c.k_2;
import e.c.r.b.b_2;
import e.c.r.e.a.c_2;

import java.util.Collections;
import java.util.List;

import app.model.activation.local.LocalActivationServiceData;
import app.documents.Field;
import app.documents.FieldType;
import activation.document.scan.ScanDocumentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

import tele2.id.abonent.R;

public class StepServiceScanDocumentPresenter extends BasePresenter<ScanDocumentView> {

    /**
     * Shared activation data; scan results and reset both write into its scannedDocumentData.
     */
    public LocalActivationServiceData scanState;

    /**
     * Callback passed to runAsync, invoked only while the view is attached.
     */
    public interface Action {
        void run();
    }

    /**
     * Set the first time a non-MRZ showScanPrompt shows the back-side help, so the next such scan
     * completes capture; cleared only by reset.
     */
    public boolean backScanShown = false;
    /**
     * Last type given to setDocumentType and reused by restoreDocumentType; starts as, and reset
     * restores, "MRZ".
     */
    public String documentType = "MRZ";

    public StepServiceScanDocumentPresenter(LocalActivationServiceData scanState) {
        this.scanState = scanState;
    }

    public final void handleScan(String code, IDataCaptureService.DataField[] fields) {
        // Tested before the passport codes, so any code containing "ID" or "I<" takes the ID-card
        // path, e.g. "ID_Card" prompts for the back side.
        if (code.contains("ID") || code.contains("I<")) {
            showScanPrompt(R.string.dialog_id_card_scanning_back, fields);
        } else if (code.contains("Passport_BY")) {
            showScanPrompt(R.string.dialog_document_blr_scanning_back, fields);
        } else if ("Passport_RU".equals(code)) {
            scanState.scannedDocumentData.pattern = q.b("PN", "RUS");
            // Unlike showScanPrompt, this replaces the field list instead of merging it, and no
            // back-side prompt follows.
            scanState.scannedDocumentData.fieldsDocument = toDocumentFields(fields);
            runAsync(() -> getView().onDocumentCaptured());
        } else {
            scanState.scannedDocumentData.fieldsDocument = toDocumentFields(fields);
            runAsync(() -> getView().onDocumentCaptured());
        }
    }

    /**
     * Returns the presenter and shared data to the pre-scan state; the field list is cleared in
     * place rather than nulled, so any holder of the same list also sees it empty.
     */
    public void reset() {
        backScanShown = false;
        documentType = "MRZ";
        scanState.scannedDocumentData.mrzCode = null;
        scanState.scannedDocumentData.pattern = null;
        scanState.scannedDocumentData.photoOneSideDocument = null;
        scanState.scannedDocumentData.photoTwoSideDocument = null;
        if (scanState.scannedDocumentData.fieldsDocument != null) {
            scanState.scannedDocumentData.fieldsDocument.clear();
        }
    }

    /**
     * Merges new fields into any existing list, so the front and back scans of a two-sided
     * document accumulate in one list.
     */
    public final void showScanPrompt(int messageRes, IDataCaptureService.DataField[] fields) {
        List<Field> addFields = toDocumentFields(fields);

        if (scanState.scannedDocumentData.fieldsDocument == null) {
            scanState.scannedDocumentData.fieldsDocument = addFields;
        } else {
            scanState.scannedDocumentData.fieldsDocument.addAll(addFields);
        }

        // The whole list is reversed after each merge, not only the new part: front [A,B] becomes
        // [B,A]; adding back [C] gives [B,A,C], reversed to [C,A,B].
        Collections.reverse(scanState.scannedDocumentData.fieldsDocument);

        runAsync(() -> {
            // A pattern other than "MRZ", including null since equals is called on the literal,
            // shows help and switches to photo capture on the first pass and finishes on the
            // second; "MRZ" finishes at once.
            if (!"MRZ".equals(scanState.scannedDocumentData.pattern)) {
                if (!backScanShown) {
                    backScanShown = true;

                    getView().showHelpDialog(messageRes);
                    getView().onPhotoCaptured();
                } else {
                    getView().onDocumentCaptured();
                }
            } else {
                getView().onDocumentCaptured();
            }
        });
    }

    // Stops recognition, then runs the action while the view is still attached;
    // the subscription is kept in the shared dispose bag held by q.
    public final void runAsync(Action action) {
        // Work run on subscription: stops recognition if a view is still attached.
        e.c.q.a_2 stopRecognition = () -> {
            if (isViewAttached()) {
                getView().stopRecognition();
            }
        };
        b_2.a(stopRecognition, "run is null");
        e.c.r.e.a.a_2 fromAction = new e.c.r.e.a.a_2(stopRecognition);
        k_2 subscribeScheduler = e.c.s.a_2.a;
        b_2.a(subscribeScheduler, "scheduler is null");
        c_2 subscribed = new c_2(fromAction, subscribeScheduler);
        k_2 observeScheduler = e.c.n.a.a_2.a();
        b_2.a(observeScheduler, "scheduler is null");
        e.c.b_2 observed = new e.c.r.e.a.b_2(subscribed, observeScheduler);
        // Runs after stopRecognition completes; the attachment check is repeated because the view
        // can detach between the two steps.
        e.c.q.a_2 onComplete = () -> {
            if (isViewAttached()) {
                action.run();
            }
        };
        // Errors are only printed to the stack trace and never reach the view.
        e.c.q.c_2<Throwable> onError = Throwable::printStackTrace;
        b_2.a(onError, "onError is null");
        b_2.a(onComplete, "onComplete is null");
        e.c.r.d.b_2 observer = new e.c.r.d.b_2(onError, onComplete);
        observed.a(observer);
        e.c.o.a_2 disposeBag = q.d;
        // A new container replaces q.d when it is missing or its b flag is set, before the
        // observer is added.
        if (disposeBag == null || disposeBag.b) {
            q.d = new e.c.o.a_2();
        }
        q.d.c(observer);
    }

    /**
     * Matches by substring, so a name such as "IssuingStateCode_MRZ" also counts as an issuer
     * field.
     */
    public static boolean isIssuerField(IDataCaptureService.DataField df) {
        return df.Name.contains("IssuingStateCode") || df.Name.contains("IssuedBy_MRZ");
    }

    /**
     * Selects by substring on the name, so "DocumentType_MRZ" qualifies as well, and returns the
     * chosen field's Text.
     */
    public final String findDocumentType(IDataCaptureService.DataField[] fields) {
        return e_2.a(fields)
                .a((c.b.a.f.c_2<IDataCaptureService.DataField>) field -> field.Name.contains("DocumentType"))
                .b().a().Text;
    }

    /**
     * Recognition is restarted with the new type before it is stored; there is no attachment
     * check, unlike the scan callbacks.
     */
    public void setDocumentType(String documentType) {
        getView().startRecognition(documentType);
        this.documentType = documentType;
    }

    /**
     * Offers a retry with a fixed error message, called without checking that a view is attached.
     */
    public void showScanError() {
        getView().showRetryDialog(R.string.error_scanning);
    }

    /**
     * Restarts recognition with the last stored type, or "MRZ" if none was set since construction
     * or reset.
     */
    public void restoreDocumentType() {
        getView().startRecognition(documentType);
    }

    public final List<Field> toDocumentFields(IDataCaptureService.DataField[] fields) {
        return e_2.a(fields)
                .a((c.b.a.f.b_2<IDataCaptureService.DataField, Field>) field -> {
                    // A scanner field becomes a Field only when FieldType.getType recognises its
                    // name; the Field then carries the scanner's Text as its value.
                    FieldType type = FieldType.getType(field.Name);
                    if (type != null) {
                        Field documentField = new Field(type);
                        documentField.value = field.Text;
                        return documentField;
                    }

                    // Unrecognised names yield null here, which is passed on to the next chained
                    // call.
                    return null;
                })
                .a((c.b.a.f.c_2<Field>) c.b.a.c_2::c)
                .b(field -> field.type.getIdField()).c();
    }
}
