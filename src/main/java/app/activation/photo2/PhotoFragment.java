/*
 * Takes a photo of a document with the camera, then either keeps it on the device or uploads it. A
 * new camera session is built in every onResume and released in onPause. Taking a picture turns
 * the bytes into a bitmap and shows it in a zoomable preview, where the user can save it or cancel
 * back to the live camera. On save, the bitmap becomes a file. If the activation already takes the
 * address as text, the file is stored in the field the address screen checks; otherwise it is
 * uploaded and PhotoResultCallback reports the outcome. Both paths end in showSaved, which routes
 * through the activity's MnpFlowRouter.
 */
package app.activation.photo2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import app.activation.local.LocalActivationData;
import app.base.fragment.PresenterFragment;
import app.camera.CameraSource;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.document.DocumentPhotoCameraView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.photo.StepPhotoDocumentPresenter;

import tele2.id.abonent.R;

public class PhotoFragment extends PresenterFragment implements PhotoView {
    public static final String TAG = PhotoFragment.class.getCanonicalName();

    /**
     * Replaced by a new CameraSource on each resume; the focus, capture and cancel handlers all
     * use whichever instance is current.
     */
    public CameraSource cameraController;

    public StepPhotoDocumentPresenter presenter;
    public DocumentPhotoCameraView cameraView;
    public View previewContainer;
    public View loaderView;
    public SubsamplingScaleImageView previewImage;

    /**
     * The last captured image, set by setPreviewBitmap and written to a file when the user saves.
     */
    public Bitmap bitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so getPresenter already returns it
        // while the base class's onCreate runs.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).photoDocumentPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cloning the inflater with the camera theme styles only this layout and leaves the
        // activity's theme unchanged.
        inflater = inflater.cloneInContext(
                new ContextThemeWrapper(hostActivity, R.style.AppTheme_CameraTheme));
        return inflater.inflate(R.layout.fragment_step_photo_document_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // создаем/запускаем камеру
            BaseActivity activity = hostActivity;
            CameraSource source = new CameraSource();
            // A missing activity throws into the catch below, so no camera is started and
            // cameraController keeps its previous value.
            if (activity == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            // The weak reference stops the camera source from keeping the activity alive.
            source.contextRef = new WeakReference<>(activity);
            source.bufferEnabled = true;
            // The frame processor is an inner-class instance bound to this specific source.
            source.frameProcessor = source.new FrameProcessor();
            cameraController = source;

            // If attaching fails, the error is only logged, yet cameraController still points to
            // the new source.
            cameraView.setSession(source);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterFullscreen();
        Toolbar toolbar = view.findViewById(R.id.photo_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        q.a(hostActivity, R.color.white, toolbar.getNavigationIcon());
        hostActivity.setSupportActionBar(toolbar);
        cameraView = view.findViewById(R.id.photo_camera_view);
        // Focus is cancelled before each autofocus, so a tap restarts focusing instead of waiting
        // for a running cycle to finish.
        cameraView.setOnClickListener(v -> {
            cameraController.cancelFocus();
            cameraController.autoFocus(null);
        });
        // The posted runnable starts one initial autofocus after the view has been set up.
        cameraView.post(() -> {
            cameraController.cancelFocus();
            cameraController.autoFocus(null);
        });
        previewContainer = view.findViewById(R.id.photo_preview_container);
        previewImage = view.findViewById(R.id.photo_preview_view);
        loaderView = view.findViewById(R.id.photo_loader_view);
        view.findViewById(R.id.photo_take).setOnClickListener(
                v -> cameraController.takePicture(
                        imageBytes -> {
                            Bitmap imageBitmap = q.a(imageBytes);
                            // When decoding gives no bitmap, the preview stays hidden and the live
                            // camera remains on screen.
                            if (imageBitmap != null) {
                                presenter.getView().setPreviewBitmap(imageBitmap);
                            }
                        }
                )
        );
        view.findViewById(R.id.photo_save_button).setOnClickListener(v -> {
            File photoFile = q.a(hostActivity, bitmap);
            // A null file makes the save click do nothing.
            if (photoFile != null) {
                StepPhotoDocumentPresenter presenter = this.presenter;
                BaseActivity activity = hostActivity;
                LocalActivationData activationData = presenter.router;
                // With the address taken as text the photo is only kept locally, otherwise it is uploaded
                if (activationData.activation.activation.passportAddressAsText) {
                    // Only the file is stored here, and the addressAccepted flag passed on is
                    // always true on this branch.
                    activationData.scannedDocumentData.photoRegistrationDocument = photoFile;
                    ActivationInfo operator = activationData.getService();
                    if (presenter.isViewAttached()) {
                        presenter.getView().showSaved(true, operator);
                    }
                } else {
                    // On this branch the server's reply decides the flag, in PhotoResultCallback.
                    presenter.resources.sendPhoto(photoFile, new PhotoResultCallback(presenter, activity));
                }
            }
        });
        view.findViewById(R.id.photo_cancel_button).setOnClickListener(v -> {
            try {
                // Cancelling reattaches the existing session and hides the preview. The old bitmap
                // stays in the field until the next capture overwrites it.
                cameraView.setSession(cameraController);
            } catch (Exception e) {
                e.printStackTrace();
            }
            previewContainer.setVisibility(View.GONE);
        });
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
    public void showSaved(boolean addressAccepted, ActivationInfo service) {
        // Both casts assume an ActivationActivity host whose router is an MnpFlowRouter.
        ActivationActivity supportActivity = (ActivationActivity) hostActivity;
        MnpFlowRouter router = (MnpFlowRouter) supportActivity.router;
        // The flag is true on the local-save path and, after an upload, comes from the server's
        // passportAddressAsText.
        router.routeWithFlag(addressAccepted, service);
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        // The field is set before the preview is shown, so a save always writes the image
        // currently on screen.
        this.bitmap = bitmap;
        previewContainer.setVisibility(View.VISIBLE);
        previewImage.setImage(ImageSource.bitmap(this.bitmap));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This assumes the menu contains item_menu_help with an ItemMenuSupportView action view;
        // otherwise it throws.
        MenuItem menuItem = menu.findItem(R.id.item_menu_help);
        ItemMenuSupportView support = (ItemMenuSupportView) menuItem.getActionView();
        support.setColorActionSupport(R.color.white);
    }

    @Override
    public void onPause() {
        // The session is released before super.onPause, and onResume creates a fresh one.
        cameraView.releaseSession();
        super.onPause();
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }
}
