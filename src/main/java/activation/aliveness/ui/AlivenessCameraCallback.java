/*
 * Receives liveness-detector events for AlivenessFragment and routes them to the presenter's view.
 * The INIT state and errors show the detect prompt, and every other state shows its stage hint. A
 * captured face bitmap releases the detector, is written to a file and uploaded, and the upload
 * reports back to an AlivenessUploadCallback. Calls to the view happen only while the presenter
 * has one attached.
 */
package activation.aliveness.ui;

import android.graphics.Bitmap;

import c.e.a.c.z.q;

import java.io.File;

import app.barcode.detect.FaceLivenessDetector;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.aliveness.StepServiceAlivenessPhotoPresenter;

public class AlivenessCameraCallback extends FaceLivenessDetector
{
	public final AlivenessFragment fragment;

	public AlivenessCameraCallback( AlivenessFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onState( FaceLivenessDetector.LivenessState state)
	{
		final StepServiceAlivenessPhotoPresenter presenter = this.fragment.presenter;

		if (presenter.isViewAttached())
		{
			if (state == FaceLivenessDetector.LivenessState.INIT)
			{
				presenter.getView().showDetectStage();
			}
			else
			{
				presenter.getView().showStage( state);
			}
		}
	}

	@Override
	public void onBitmap( Bitmap face)
	{
		fragment.camera.release();

		final BaseActivity context = fragment.hostActivity;

		final File file = q.a( context, face);

		// When no file is produced, nothing is uploaded, so no upload callback will run for this
		// capture.
		if (file != null)
		{
			fragment.presenter.locationService.uploadPhoto( file, new AlivenessUploadCallback( fragment.presenter, context));
		}
	}

	@Override
	public void onError( Exception error)
	{
		// Errors are printed and, while a view is attached, the detect prompt is shown again.
		error.printStackTrace();

		final StepServiceAlivenessPhotoPresenter presenter = this.fragment.presenter;

		if (presenter.isViewAttached())
		{
			presenter.getView().showDetectStage();
		}
	}
}
