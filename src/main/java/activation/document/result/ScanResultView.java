/*
 * Contract between the scan-result presenter and its screen: showing recognised fields, loading
 * and repeat controls, errors, sending data and the two ways onward.
 */
package activation.document.result;

import app.model.ActivationInfo;
import app.documents.ScannedDocumentData;
import app.mvp.core.MvpView;

public interface ScanResultView extends MvpView {

    void navigate(boolean validPhoto, boolean validAddress, ActivationInfo data);

    void showResult(ScannedDocumentData data);

    void showRepeatButton();

    void showError(String s);

    void goNext();

    void loadResult(ScannedDocumentData data);

    void hideRepeatButton();

    void showEmptyDataError();
}
