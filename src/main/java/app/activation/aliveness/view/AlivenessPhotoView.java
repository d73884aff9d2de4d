/*
 * Screen contract for the liveness step: camera creation and display, detection prompts and hints,
 * and the liveness result used to route the activation flow.
 */
package app.activation.aliveness.view;

import app.barcode.detect.FaceLivenessDetector;
import app.camera.CameraSource;
import app.model.activation.request.ActivationUser;
import app.mvp.core.MvpView;

public interface AlivenessPhotoView extends MvpView {

    CameraSource createCamera();

    void showCamera(CameraSource cameraSource);

    void showDetectStage();

    void showHint(FaceLivenessDetector.LivenessState faceLivenessState);

    void onLivenessResult(ActivationUser activationUser);
}
