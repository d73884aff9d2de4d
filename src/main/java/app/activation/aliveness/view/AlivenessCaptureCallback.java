/*
 * Receives face-liveness detector events for AlivenessPhotoFragment. It reads the fragment's
 * presenter, host activity and camera controller on each call, so these must be set before
 * detection starts. A captured bitmap ends capture and is uploaded, and state changes become
 * prompts or hints on the attached view.
 */
package app.activation.aliveness.view;

import android.graphics.Bitmap;

import c.e.a.c.z.q;

import java.io.File;

import app.barcode.detect.FaceLivenessDetector;
import app.mvp.android.BaseActivity;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.aliveness.StepAlivenessPhotoPresenter;

/**
 * Сверка лица перед активацией
 */
public class AlivenessCaptureCallback extends FaceLivenessDetector {

    public final AlivenessPhotoFragment fragment;

    public AlivenessCaptureCallback(final AlivenessPhotoFragment fragment) {
        this.fragment = fragment;
    }

    /** @param cameraView изображение с камеры оборудования */
    @Override
    public void onBitmap(final Bitmap cameraView) {
        // The detector is released before anything else, even when no file results.
        fragment.cameraController.release();
        final StepAlivenessPhotoPresenter presenter = fragment.presenter;
        final BaseActivity activity = fragment.hostActivity;
        final File file = q.a(activity, cameraView);
        // With a null file nothing is uploaded and the view is not updated, so the screen stays as
        // it is.
        if (file != null) {
            presenter.resources.uploadPhoto(file, new AlivenessPhotoCallback(presenter, activity));
        }
    }

    @Override
    public void onState(final LivenessState state) {
        final StepAlivenessPhotoPresenter presenter = fragment.presenter;

        if (presenter.isViewAttached()) {
            // INIT shows the detect prompt; every other state is shown as a hint.
            if (state == LivenessState.INIT) {
                presenter.getView().showDetectStage();
            } else {
                presenter.getView().showHint(state);
            }
        }
    }

    @Override
    public void onError(final Exception exception) {
        // Detector errors are logged and, while a view is attached, the detect prompt is shown again.
        exception.printStackTrace();
        if (fragment.presenter.isViewAttached()) {
            fragment.presenter.getView().showDetectStage();
        }
    }
}
