/*
 * Lets the scan presenter start and stop recognition, show help or retry dialogs, and take the two
 * document photos.
 */
package activation.document.scan;

import androidx.annotation.StringRes;

import app.mvp.core.MvpView;

public interface ScanDocumentView extends MvpView {
    void startRecognition(String documentType);

    void stopRecognition();

    void showHelpDialog(@StringRes int textHelp);

    void showRetryDialog(@StringRes int action);

    void onDocumentCaptured();

    void onPhotoCaptured();
}
