/*
 * Defines the view contract for the document scan step: toggle the external login button and
 * forward the authorized operator info.
 */
package app.activation.document;

import androidx.annotation.NonNull;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ScanDocumentView extends MvpView {

    void forwardResult(@NonNull ActivationInfo data);

    void showSberLogin();
    void hideSberLogin();
}
