/*
 * Drives document recognition: selectDocumentType or restartRecognition start the view's
 * recognizer, and onDocumentTypeRecognized routes each result. Types containing "ID", "I<" or
 * "Passport_BY" go through addFieldsAndContinue, which prompts once for the back side; other types
 * store their fields and finish. Fields, pattern and photos live in router.scannedDocumentData,
 * and resetScan clears them together with backShown and documentType. Each view action after a
 * result goes through runAfterStop, so recognition is stopped before the follow-up runs.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.scan;

import c.b.a.e_2;
import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.IDataCaptureService;

import e.c.k_2;
import e.c.r.b.b_2;
import e.c.r.e.a.c_2;

import java.util.Collections;
import java.util.List;

import app.activation.local.LocalActivationData;
import app.documents.Field;
import app.documents.FieldType;
import app.documents.ScannedDocumentData;
import app.activation.scandocument.ScanDocumentView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

import tele2.id.abonent.R;

public class StepScanDocumentPresenter extends BasePresenter<ScanDocumentView> {

    /**
     * Set when the back-side prompt is shown, so the next two-pass result finishes instead of
     * prompting again; only resetScan clears it.
     */
    public boolean backShown = false;

    /**
     * Type passed to startRecognition by restartRecognition; starts as "MRZ" and is replaced by
     * selectDocumentType.
     */
    public String documentType = "MRZ";

    public LocalActivationData router;

    /**
     * Checks run in order: a type containing "ID" or "I<" uses the ID-card prompt, then one
     * containing "Passport_BY" uses the other back-side prompt. Anything else replaces the stored
     * fields and finishes, and "Passport_RU" also sets the pattern first. Example: "Passport_RU"
     * has no "ID", so it sets the pattern, replaces fieldsDocument and finishes after the stop.
     */
    public final void onDocumentTypeRecognized(String recognizedType, IDataCaptureService.DataField[] fields) {
        int i;
        if (!recognizedType.contains("ID") && !recognizedType.contains("I<")) {
            if (!recognizedType.contains("Passport_BY")) {
                ScanTask task;
                if ("Passport_RU".equals(recognizedType)) {
                    router.scannedDocumentData.pattern = q.b("PN", "RUS");
                    router.scannedDocumentData.fieldsDocument = toFields(fields);
                    task = () -> getView().saveBackPhotoAndFinish();
                } else {
                    // Unlike addFieldsAndContinue, this assigns a new list, dropping any fields
                    // stored by an earlier pass.
                    router.scannedDocumentData.fieldsDocument = toFields(fields);
                    task = () -> getView().saveBackPhotoAndFinish();
                }
                // The return keeps this path from also appending fields and prompting for a back
                // side.
                runAfterStop(task);
                return;
            }
            i = R.string.dialog_document_blr_scanning_back;
        } else {
            i = R.string.dialog_id_card_scanning_back;
        }
        addFieldsAndContinue(i, fields);
    }

    /** Stops recognition, then runs the task on the main thread if the view is still attached. */
    public final void runAfterStop(ScanTask task) {
        // Attachment is checked inside the action because the action runs after subscription, when
        // the view may already be detached.
        e.c.q.a_2 stopAction = () -> {
            if (isViewAttached()) {
                getView().stopRecognition();
            }
        };
        b_2.a(stopAction, "run is null");
        e.c.r.e.a.a_2 fromAction = new e.c.r.e.a.a_2(stopAction);
        k_2 workScheduler = e.c.s.a_2.a;
        b_2.a(workScheduler, "scheduler is null");
        c_2 subscribeOn = new c_2(fromAction, workScheduler);
        k_2 mainScheduler = e.c.n.a.a_2.a();
        b_2.a(mainScheduler, "scheduler is null");
        e.c.b_2 completable = new e.c.r.e.a.b_2(subscribeOn, mainScheduler);
        // Attachment is checked again before the task because the view can detach between the stop
        // and completion; if it has, the task is skipped without notice.
        e.c.q.a_2 onComplete = () -> {
            if (isViewAttached()) {
                task.run();
            }
        };
        // Failures are only printed to the stack trace; nothing is reported to the view.
        e.c.q.c_2<Throwable> onError = Throwable::printStackTrace;
        b_2.a(onError, "onError is null");
        b_2.a(onComplete, "onComplete is null");
        e.c.r.d.b_2 observer = new e.c.r.d.b_2(onError, onComplete);
        completable.a(observer);
        e.c.o.a_2 disposables = q.d;
        // A new container is stored in q.d when the current one is null or its b flag is true, and
        // the observer is then added to it.
        if (disposables == null || disposables.b) {
            q.d = new e.c.o.a_2();
        }
        q.d.c(observer);
    }

    /**
     * Clears the scan state in place: fieldsDocument is emptied rather than set to null, so any
     * other holder of that list also sees it empty.
     */
    public void resetScan() {
        backShown = false;
        this.documentType = "MRZ";
        ScannedDocumentData data = router.scannedDocumentData;
        data.mrzCode = null;
        data.pattern = null;
        data.photoOneSideDocument = null;
        data.photoTwoSideDocument = null;
        List<Field> fieldsDocument = data.fieldsDocument;
        // Needed because fieldsDocument stays null until the first result is stored.
        if (fieldsDocument != null) {
            fieldsDocument.clear();
        }
    }

    /** Adds the scanned fields, then asks for the back side once or finishes the scan. */
    public final void addFieldsAndContinue(int i, IDataCaptureService.DataField[] fields) {
        // New fields are appended to those already stored, so after the second pass the list holds
        // both sides.
        List<Field> list = toFields(fields);
        ScannedDocumentData data = router.scannedDocumentData;
        List<Field> fieldsDocument = data.fieldsDocument;
        if (fieldsDocument == null) {
            data.fieldsDocument = list;
        } else {
            fieldsDocument.addAll(list);
        }
        // The whole combined list is reversed, not only the new part. Example: front ids [1,2,3]
        // become [3,2,1]; the back adds [4,5], giving [3,2,1,4,5], which reverses to [5,4,1,2,3].
        Collections.reverse(data.fieldsDocument);
        runAfterStop(() -> {
            // Only a pattern exactly equal to "MRZ" finishes at once; any other pattern, including
            // null after resetScan, gets one back-side prompt.
            if (!"MRZ".equals(router.scannedDocumentData.pattern)) {
                if (!backShown) {
                    // Set before the dialog is shown so that the next result takes the finish
                    // branch.
                    backShown = true;
                    getView().showRetryDialog(i);
                    // The front photo is saved on this pass; saveBackPhotoAndFinish on the next
                    // pass saves the back.
                    getView().saveFrontPhoto();
                } else {
                    getView().saveBackPhotoAndFinish();
                }
            } else {
                getView().saveBackPhotoAndFinish();
            }
        });
    }

    public StepScanDocumentPresenter(LocalActivationData localActivationData) {
        router = localActivationData;
    }

    /**
     * Matches by substring, so any field name that contains either text counts, not only exact
     * names.
     */
    public static boolean isIssuerField(IDataCaptureService.DataField field) {
        return field.Name.contains("IssuingStateCode") || field.Name.contains("IssuedBy_MRZ");
    }

    /**
     * Filters the fields by a Name containing "DocumentType" and returns the Text of the selected
     * field.
     */
    public final String getDocumentType(IDataCaptureService.DataField[] fields) {
        return e_2.a(fields).a((c.b.a.f.c_2<IDataCaptureService.DataField>) field -> {
            return field.Name.contains("DocumentType");
        }).b().a().Text;
    }

    /**
     * Recognition is started before documentType is stored; later calls to restartRecognition
     * reuse this type.
     */
    public void selectDocumentType(String type) {
        getView().startRecognition(type);
        this.documentType = type;
    }

    /** Maps recognized fields to known document fields, sorted by field id. */
    public final List<Field> toFields(IDataCaptureService.DataField[] fields) {
        return e_2.a(fields).a((c.b.a.f.b_2<IDataCaptureService.DataField, Field>) dataField -> {
            // Names that FieldType does not recognize become null here instead of a Field.
            FieldType type = FieldType.getType(dataField.Name);
            if (type != null) {
                Field field = new Field(type);
                field.value = dataField.Text;
                return field;
            }
            return null;
        }).a((c.b.a.f.c_2<Field>) c.b.a.c_2::c).b(field -> field.type.getIdField()).c();
    }

    /**
     * Shows the camera error dialog with the scanning error text; recognition is not restarted
     * here.
     */
    public void onScanError() {
        getView().showCameraErrorDialog(R.string.error_scanning);
    }

    /**
     * Uses the last selected type, or "MRZ" after construction or resetScan.
     */
    public void restartRecognition() {
        getView().startRecognition(documentType);
    }

    /**
     * Callback that runAfterStop runs after recognition has stopped, and only while the view is
     * attached.
     */
    public interface ScanTask {
        void run();
    }
}
