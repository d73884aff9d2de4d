/*
 * Runs the live camera scan of an identity document. Each onResume resets the presenter and builds
 * a new CameraSource, which feeds frames to the recognition service and reports preview size and
 * orientation back into fields here. It then restarts capture unless a retry dialog is open. The
 * presenter drives the rest through ScanDocumentView: startRecognition creates a recognition
 * service for a document type, and the two capture methods take pictures into the shared
 * ScannedDocumentData. After the second picture the screen is replaced with ScanResultFragment,
 * and onPause stops recognition and releases the camera session.
 */
package activation.document.scan;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.ContextThemeWrapper;

import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.Engine;
import com.mitavik.mobile.rtr.IDataCaptureService;

import java.io.File;
import java.lang.ref.WeakReference;

import app.base.fragment.PresenterFragment;
import app.camera.CameraSource;
import app.camera.SizePair;
import app.di.activation.ActivationComponentImpl;
import app.documents.ScannedDocumentData;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import app.passport.dialog.ScanRepeatDialog;
import app.passport.dialog.ScanRetryDialog;

import activation.document.result.ScanResultFragment;
import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.document.DocumentScanCameraView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.scan.StepServiceScanDocumentPresenter;

import tele2.id.abonent.R;

@SuppressWarnings("deprecation")
public class ScanDocumentFragment extends PresenterFragment implements ScanDocumentView {

    public static final String TAG = ScanDocumentFragment.class.getCanonicalName();

    public Toolbar toolbar;
    public DocumentScanCameraView cameraView;
    /**
     * Null until startRecognition succeeds, which is why onPause and stopRecognition check it.
     */
    public IDataCaptureService recognitionService;

    /**
     * Rebuilt on every onResume; restartCapture and both capture methods use it.
     */
    public CameraSource cameraConfig;
    public StepServiceScanDocumentPresenter presenter;
    /**
     * True while the retry dialog is open. It keeps onResume from restarting capture behind the
     * dialog and is cleared only by the dialog's action.
     */
    public boolean retryPending = false;
    public int orientation;
    /**
     * Set by the preview-size listener; startRecognition and updateAreaOfInterest read it, so a
     * preview size must have been reported first.
     */
    public SizePair.Size frameSize;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(hostActivity, R.style.AppTheme_CameraTheme);
        // The camera theme applies only to views inflated for this screen.
        return inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_step_scan_document_layout, container, false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).scanDocumentServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public void onResume() {
        super.onResume();
        this.presenter.reset();
        try {
            BaseActivity activity = this.hostActivity;
            CameraSource cameraSource = new CameraSource();
            // The exception is caught below, so cameraConfig keeps whatever value it had before.
            if (activity == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            cameraSource.contextRef = new WeakReference<>(activity);
            cameraSource.useBackCamera = true;
            cameraSource.bufferEnabled = true;
            // The lambda reads recognitionService when each frame arrives, so frames go to the
            // most recently created service.
            cameraSource.frameListeners = c.b.a.d_2.a((CameraSource.FrameListener) bytes -> recognitionService.submitRequestedFrame(bytes));
            cameraSource.previewSizeListeners = c.b.a.d_2.a((CameraSource.PreviewSizeListener) (w, h) -> {
                frameSize = new SizePair.Size(w, h);
                // Posting runs the area update on the camera view's UI thread rather than on the
                // camera callback's thread.
                cameraView.post(this::updateAreaOfInterest);
            });
            cameraSource.orientationListeners = c.b.a.d_2.a((CameraSource.OrientationListener) orientation -> this.orientation = orientation);
            cameraSource.frameProcessor = cameraSource.new FrameProcessor();
            cameraConfig = cameraSource;
            cameraView.setSession(cameraSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a retry dialog, capture restarts only when the user confirms it.
        if (!retryPending) {
            restartCapture();
        }
    }

    @Override public void onPause() {
        if (recognitionService != null) {
            recognitionService.stop();
        }
        cameraView.releaseSession();
        super.onPause();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the shared ScannedDocumentData only once; an existing one is kept so earlier
        // captures are not lost.
        if (this.presenter.scanState.scannedDocumentData == null) {
            final ScannedDocumentData scannedData = new ScannedDocumentData();
            this.presenter.scanState.scannedDocumentData = scannedData;
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterFullscreen();
        this.toolbar = view.findViewById(R.id.passport_scanning_personal_toolbar);
        this.toolbar.setNavigationOnClickListener(view1 -> this.hostActivity.onBackPressed());
        q.a(getActivity(), R.color.white, this.toolbar.getNavigationIcon());
        this.hostActivity.setSupportActionBar(this.toolbar);
        this.cameraView = view.findViewById(R.id.passport_scanning_personal_surface);
        // Tapping the camera view refocuses and restores the document type, the same as the
        // dialogs' retry actions.
        this.cameraView.setOnClickListener(view1 -> restartCapture());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem item = menu.findItem(R.id.item_menu_help);
        ((ItemMenuSupportView) item.getActionView()).setColorActionSupport(R.color.white);
    }

    @Override public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void startRecognition(String documentType) {
        boolean loaded;
        try {
            // If loading the engine or creating the service throws, the error is printed,
            // recognitionService keeps its previous value and start is skipped.
            recognitionService = Engine.load(hostActivity, "MitavikRtrSdk.LICENSE")
                    .createDataCaptureService(documentType, new ScanDataCaptureCallback(this, documentType));
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
            loaded = false;
        }
        if (loaded) {
            // Recognition runs on the current frame size and orientation and on the camera view's
            // area of interest.
            this.recognitionService.start(frameSize.width, frameSize.height, orientation, cameraView.getAreaOfInterest());
        }
    }

    public final void updateAreaOfInterest() {
        // Width and height are swapped from the frame size: a 1280 by 720 frame gives a surface
        // 720 wide and 1280 high, and the area runs from the toolbar's height down to 1280.
        final int surfaceWidth = frameSize.height;
        final int surfaceHeight = frameSize.width;
        cameraView.setScaleX(surfaceWidth);
        cameraView.setScaleY(surfaceHeight);
        final Rect rect = new Rect(0, toolbar.getHeight(), surfaceWidth, surfaceHeight);
        cameraView.setAreaOfInterest(rect);
    }

    @Override
    public void showHelpDialog(@StringRes int textHelp) {
        // Closing the help dialog through its action restarts capture.
        new ScanRetryDialog(getActivity(), textHelp, this::restartCapture).show();
    }

    @Override
    public void showRetryDialog(@StringRes int action) {
        // Set before the dialog appears so an onResume while it is open skips restartCapture.
        this.retryPending = true;
        new ScanRepeatDialog(getActivity(), action, () -> {
            retryPending = false;
            // Resetting before restarting starts the next attempt from the presenter's initial
            // state.
            presenter.reset();
            restartCapture();
        }).show();
    }

    /**
     * Needs cameraConfig from onResume. It cancels any running focus, starts a new autofocus
     * without a callback, and asynchronously restores the presenter's document type.
     */
    public final void restartCapture() {
        CameraSource cameraConfig = this.cameraConfig;
        cameraConfig.cancelFocus();
        cameraConfig.autoFocus(null);
        this.presenter.runAsync(this.presenter::restoreDocumentType);
    }

    @Override
    public void onDocumentCaptured() {
        cameraConfig.takePicture(bytes -> {
            final File photoDocument = q.a(getContext(), bytes);
            // A null file leaves the stored first-side photo unchanged; this capture never changes
            // screen.
            if (photoDocument != null) {
                this.presenter.scanState.scannedDocumentData.photoOneSideDocument = photoDocument;
            }
        });
    }

    @Override
    public void onPhotoCaptured() {
        cameraConfig.takePicture(bytes -> {
            final File photo = q.a(getContext(), bytes);
            if (photo != null) {
                this.presenter.scanState.scannedDocumentData.photoTwoSideDocument = photo;
                Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // VibrationEffect exists from API 26; older devices use the plain duration
                    // overload for the same 200 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200L);
                    }
                }
                ActivationRouter router = ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router;
                // The result screen appears only after a non-null second photo is stored; a null
                // file leaves the scanner showing.
                router.replaceScreen(new ScanResultFragment(), ScanResultFragment.TAG);
            }
        });
    }

    @Override
    public void stopRecognition() {
        if (recognitionService != null) {
            recognitionService.stop();
        }
    }
}
