/*
 * Camera-screen operations the scan presenter calls: run recognition, save both document photos,
 * show retry dialogs.
 */
package app.activation.scandocument;

import app.mvp.core.MvpView;

public interface ScanDocumentView extends MvpView {

    void startRecognition(String range);

    void saveFrontPhoto();

    void stopRecognition();

    void saveBackPhotoAndFinish();

    void showCameraErrorDialog(int mode);

    void showRetryDialog(int mode);
}
