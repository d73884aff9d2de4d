/*
 * Result-screen operations used by the result fragment and ScanResultCallback: progress and repeat
 * button visibility, the field list, submitting the data, and routing to the activation step, an
 * error or a new scan.
 */
package app.activation.scanresult;

import app.model.ActivationInfo;
import app.documents.ScannedDocumentData;
import app.mvp.core.MvpView;

public interface ScanResultView extends MvpView {

    void showProgress();

    void hideProgress();

    void showRepeatButton();

    void hideRepeatButton();

    void showEmptyDataError();

    void loadResult(ScannedDocumentData profile);

    void openActivationStep(boolean canFindAddress, boolean hasWrongAbroadInfo, ActivationInfo info);

    void showResultList(ScannedDocumentData profile);

    void showErrorMessage(String message);

    void retryScan();
}
