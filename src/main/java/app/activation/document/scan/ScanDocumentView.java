/*
 * View contract for the document step: sign button visibility and routing after authorization.
 */
package app.activation.document.scan;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ScanDocumentView extends MvpView {

    void showSignButton();

    void hideSignButton();

    void onAuthorized(ActivationInfo operator);
}
