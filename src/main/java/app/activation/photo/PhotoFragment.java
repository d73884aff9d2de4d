/*
 * Runs the document-photo step. A camera session is created on each resume and released on each
 * pause, and a shot is shown in a zoomable preview. When the activation service takes the address
 * from the passport as text, the saved photo is stored in the local scanned-document data and the
 * flow advances at once. Otherwise PhotoSaveCallback uploads it and advances on the server's
 * answer.
 */
package app.activation.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import activation.service.navigation.ActivationFlowPresenter;
import app.base.fragment.PresenterFragment;
import app.camera.CameraSource;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.ActivationService;
import app.model.activation.local.LocalActivationServiceData;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;

import app.model.ActivationInfo;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.document.DocumentPhotoCameraView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.photo.StepServicePhotoDocumentPresenter;

import tele2.id.abonent.R;

public class PhotoFragment extends PresenterFragment implements PhotoView {

    public static final String TAG = PhotoFragment.class.getCanonicalName();

    /**
     * Replaced with a fresh CameraSource in every onResume. The focus, capture and cancel handlers
     * all read it, so they rely on onResume having run.
     */
    public CameraSource cameraPresenter;

    public DocumentPhotoCameraView cameraView;
    public View previewContainer;
    public View loaderView;
    public SubsamplingScaleImageView previewView;

    /**
     * Holds the last bitmap passed to showPhoto; the save button writes this one rather than
     * taking a new capture.
     */
    public Bitmap bitmap;

    public StepServicePhotoDocumentPresenter presenter;

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    public static PhotoFragment newDocumentPhotoFragment() {
        return new PhotoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivationComponentImpl.ServiceFlowComponent activationFlowComponent =
                (ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent();
        // Assigned before super.onCreate so getPresenter() returns it from that point on. The cast
        // requires the current subcomponent to be a ServiceFlowComponent.
        presenter = activationFlowComponent.photoDocumentServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a cloned inflater themed with AppTheme_CameraTheme gives this screen's
        // views the camera theme without changing the activity's theme.
        final LayoutInflater contextInflater = inflater.cloneInContext(new ContextThemeWrapper(hostActivity, R.style.AppTheme_CameraTheme));
        return contextInflater.inflate(R.layout.fragment_step_photo_document_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterFullscreen();

        Toolbar toolbar = view.findViewById(R.id.photo_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        q.a(hostActivity, R.color.white, toolbar.getNavigationIcon());
        hostActivity.setSupportActionBar(toolbar);

        cameraView = view.findViewById(R.id.photo_camera_view);
        cameraView.setOnClickListener(v -> {
            CameraSource cameraSource = cameraPresenter;
            cameraSource.cancelFocus();
            // Cancelling any pending focus before autoFocus makes each tap start a fresh focus
            // pass.
            cameraSource.autoFocus(null);
        });
        // The same refocus is posted to the view's message queue, so it runs once after this setup
        // rather than during it.
        cameraView.post(() -> {
            CameraSource cameraSource = cameraPresenter;
            cameraSource.cancelFocus();
            cameraSource.autoFocus(null);
        });

        previewContainer = view.findViewById(R.id.photo_preview_container);
        previewView = view.findViewById(R.id.photo_preview_view);
        loaderView = view.findViewById(R.id.photo_loader_view);

        view.findViewById(R.id.photo_take)
                .setOnClickListener(v -> cameraPresenter.takePicture(bytes -> {
                    Bitmap bitmap = q.a(bytes);
                    // A null result from q.a leaves the screen unchanged; only a non-null bitmap
                    // opens the preview.
                    if (bitmap != null) {
                        presenter.getView().showPhoto(bitmap);
                    }
                }));

        view.findViewById(R.id.photo_save_button)
                .setOnClickListener(v -> {
                    // If q.a returns no file, the tap does nothing.
                    File file = q.a(hostActivity, bitmap);
                    if (file != null) {
                        LocalActivationServiceData localData = presenter.router;
                        ActivationService activationService = localData.activationService;
                        if (activationService.passportAddressAsText) {
                            // Address is taken from the passport: keep the photo locally and go on without uploading
                            localData.scannedDocumentData.photoRegistrationDocument = file;
                            ActivationInfo operator = activationService.operator;
                            if (presenter.isViewAttached()) {
                                // This is the same hand-off as PhotoSaveCallback.onResult, but
                                // with true fixed and the operator taken from local data.
                                presenter.getView().onPhotoSaved(true, operator);
                            }
                        } else {
                            // PhotoSaveCallback shows the loader during the upload and advances
                            // using the flags the server returns.
                            presenter.interactor.uploadFile(file, new PhotoSaveCallback(presenter, hostActivity));
                        }
                    }
                });

        view.findViewById(R.id.photo_cancel_button)
                .setOnClickListener(v -> {
                    try {
                        // Re-attaching the current camera session resumes the live feed behind the
                        // hidden preview. A failure is only logged, so the preview still closes.
                        cameraView.setSession(cameraPresenter);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    previewContainer.setVisibility(View.GONE);
                });
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
        previewContainer.setVisibility(View.VISIBLE);
        previewView.setImage(ImageSource.bitmap(this.bitmap));
    }

    @Override
    public void showLoading() {
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loaderView.setVisibility(View.GONE);
    }

    @Override
    public void onPhotoSaved(boolean isPassportAddress, ActivationInfo operator) {
        // Requires an ActivationServiceActivity host whose router is an ActivationFlowPresenter.
        ActivationServiceActivity activityInstance = (ActivationServiceActivity) this.hostActivity;
        ActivationFlowPresenter flowPresenter = (ActivationFlowPresenter) activityInstance.router;
        flowPresenter.proceedToService(isPassportAddress, operator);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            BaseActivity activity = this.hostActivity;
            CameraSource cameraSource = new CameraSource();
            if (activity == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            // The WeakReference means the camera source does not by itself keep the activity
            // reachable. The null check above throws before this point, so a detached fragment
            // lands in the catch and keeps the previous cameraPresenter.
            cameraSource.contextRef = new WeakReference<>(activity);
            cameraSource.bufferEnabled = true;
            // FrameProcessor is an inner class, so it is created through this cameraSource
            // instance.
            cameraSource.frameProcessor = cameraSource.new FrameProcessor();
            cameraPresenter = cameraSource;
            cameraView.setSession(cameraSource);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Releasing before super.onPause frees the camera on every pause; onResume then builds a
        // new source.
        cameraView.releaseSession();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem helpItem = menu.findItem(R.id.item_menu_help);
        // Expects the inflated menu to hold item_menu_help with an ItemMenuSupportView action
        // view, whose support action is then set to the white color resource.
        ItemMenuSupportView itemMenuSupportView = (ItemMenuSupportView) helpItem.getActionView();
        itemMenuSupportView.setColorActionSupport(R.color.white);
    }
}
