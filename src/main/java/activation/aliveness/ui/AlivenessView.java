/*
 * View contract for the liveness screen: build and show a camera source, show detection stages or
 * the detect prompt, and show the user returned by the upload.
 */
package activation.aliveness.ui;

import app.camera.CameraSource;
import app.barcode.detect.FaceLivenessDetector;
import app.model.activation.request.ActivationUser;
import app.mvp.core.MvpView;

public interface AlivenessView extends MvpView
{
	CameraSource createCameraConfig();

	void showCamera( CameraSource cameraSource);

	void showStage( FaceLivenessDetector.LivenessState state);

	void showDetectStage();

	void showResult( ActivationUser info);
}
