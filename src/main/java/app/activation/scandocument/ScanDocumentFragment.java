/*
 * Camera screen that scans a document with a recognition engine and photographs it. onCreate takes
 * the presenter from the activation subcomponent, and onActivityCreated makes sure the router
 * holds a ScannedDocumentData. Each onResume builds a new CameraSource: its frames go to the
 * current capture service, its preview size sets frameSize and the area of interest, and its
 * orientation is kept for startRecognition. The presenter drives the scan through the
 * ScanDocumentView methods, RecognitionCallback reports back to it, and onPause stops the service
 * and releases the camera session.
 */
package app.activation.scandocument;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import com.mitavik.mobile.rtr.Engine;
import com.mitavik.mobile.rtr.IDataCaptureService;

import java.io.File;
import java.lang.ref.WeakReference;

import app.camera.CameraSource;
import app.camera.SizePair;
import app.di.activation.ActivationComponentImpl;
import app.documents.ScannedDocumentData;
import app.mvp.core.MvpPresenter;
import app.passport.dialog.ScanRepeatDialog;
import app.passport.dialog.ScanRetryDialog;
import app.base.fragment.PresenterFragment;
import app.activation.scanresult.ScanResultFragment;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.document.DocumentScanCameraView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.scan.StepScanDocumentPresenter;

import tele2.id.abonent.R;

public class ScanDocumentFragment extends PresenterFragment implements ScanDocumentView {

    public static final String TAG = ScanDocumentFragment.class.getCanonicalName();

    public CameraSource cameraController;
    public DocumentScanCameraView cameraView;
    public IDataCaptureService dataCaptureService;
    public SizePair.Size frameSize;
    public int orientation;
    public Toolbar toolbar;

    /**
     * True while the camera error dialog is open. onResume then skips restarting the scan, and the
     * dialog's action clears the flag before restarting.
     */
    public boolean retryPending = false;

    public StepScanDocumentPresenter presenter;

    @Override
    public MvpPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Cancels any focus in progress and starts a new autofocus with no listener. It then has the
     * presenter restart recognition once the current one has stopped. Used on resume, on taps on
     * the camera view and from both dialogs.
     */
    public final void resetCameraAndScan() {
        this.cameraController.cancelFocus();
        this.cameraController.autoFocus((CameraSource.FocusListener) null);
        this.presenter.runAfterStop(() -> presenter.restartRecognition());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Assigned before super.onCreate, so getPresenter is already non-null for anything the
        // base class does during creation.
        this.presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).scanDocumentPresenter.get();

        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // An existing ScannedDocumentData is kept, so data already stored in the router for this
        // flow is not replaced.
        if (this.presenter.router.scannedDocumentData == null) {
            this.presenter.router.scannedDocumentData = new ScannedDocumentData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedStateInstance) {
        return layoutInflater.inflate(R.layout.fragment_step_scan_document_layout, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.enterFullscreen();
        this.toolbar = view.findViewById(R.id.passport_scanning_personal_toolbar);
        this.toolbar.setNavigationOnClickListener(bview -> hostActivity.onBackPressed());

        Drawable navigationIcon = this.toolbar.getNavigationIcon();
        q.a(this.getActivity(), R.color.white, navigationIcon);
        this.hostActivity.setSupportActionBar(this.toolbar);
        this.cameraView = view.findViewById(R.id.passport_scanning_personal_surface);
        this.cameraView.setOnClickListener(s -> resetCameraAndScan());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resetScan();

        try {
            CameraSource cameraSource = new CameraSource();
            if (this.hostActivity == null) throw new IllegalArgumentException("No context supplied.");
            cameraSource.contextRef = new WeakReference<>(hostActivity);
            cameraSource.useBackCamera = true;
            cameraSource.bufferEnabled = true;
            // The lambda reads dataCaptureService on every frame, so frames reach whichever
            // service startRecognition created last.
            cameraSource.frameListeners = c.b.a.d_2.a((CameraSource.FrameListener) frame -> dataCaptureService.submitRequestedFrame(frame));
            cameraSource.previewSizeListeners = c.b.a.d_2.a((CameraSource.PreviewSizeListener) (width, height) -> {
                ScanDocumentFragment.this.frameSize = new SizePair.Size(width, height);
                // frameSize is set first because updateCameraArea reads it; the update is posted
                // to the view so it runs on the view's thread.
                cameraView.post(ScanDocumentFragment.this::updateCameraArea);
            });
            cameraSource.orientationListeners = c.b.a.d_2.a((CameraSource.OrientationListener) value -> ScanDocumentFragment.this.orientation = value);
            cameraSource.frameProcessor = cameraSource.new FrameProcessor();
            this.cameraController = cameraSource;
            this.cameraView.setSession(cameraSource);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // While a camera error dialog is pending, the scan restarts only from that dialog.
        if (!this.retryPending) this.resetCameraAndScan();
    }

    @Override
    public void onPause() {
        if (this.dataCaptureService != null) this.dataCaptureService.stop();
        this.cameraView.releaseSession();
        super.onPause();
    }

    /**
     * Applies the last preview size to the view. The area of interest starts below the toolbar,
     * takes the frame height as its right edge and the frame width as its bottom. A 1280x720 frame
     * with a 150-pixel toolbar gives Rect(0, 150, 720, 1280).
     */
    public final void updateCameraArea() {
        int height = this.frameSize.height;
        int width = this.frameSize.width;
        this.cameraView.setScaleX(height);
        this.cameraView.setScaleY(width);
        this.cameraView.setAreaOfInterest(new Rect(0, toolbar.getHeight(), height, width));
    }

    @Override
    public void startRecognition(String scanMode) {
        boolean initialized;
        try {
            Engine engine = Engine.load(this.hostActivity, "MitavikRtrSdk.LICENSE");
            this.dataCaptureService = engine.createDataCaptureService(scanMode, new RecognitionCallback(this, scanMode));
            initialized = true;
        } catch (Throwable exception) {
            exception.printStackTrace();
            initialized = false;
        }
        if (initialized) {
            this.dataCaptureService.start(
                    this.frameSize.width,
                    this.frameSize.height,
                    this.orientation,
                    this.cameraView.getAreaOfInterest()
            );
        }
    }

    @Override
    public void showCameraErrorDialog(int errorMsgResId) {
        this.retryPending = true;
        new ScanRepeatDialog(getActivity(), errorMsgResId, () -> {
            retryPending = false;
            presenter.resetScan();
            resetCameraAndScan();
        }).show();
    }

    @Override
    public void showRetryDialog(int retryMsgResId) {
        // Unlike the camera error dialog, this one neither blocks onResume nor resets the
        // presenter before restarting.
        new ScanRetryDialog(getActivity(), retryMsgResId, this::resetCameraAndScan).show();
    }

    @Override
    public void stopRecognition() {
        if (this.dataCaptureService != null) this.dataCaptureService.stop();
    }

    @Override
    public void saveFrontPhoto() {
        // The file from q.a is stored only when non-null; otherwise the front photo stays unset.
        this.cameraController.takePicture((CameraSource.PictureListener) bytes -> {
            File photoFile = q.a(getContext(), bytes);
            if (photoFile != null) this.presenter.router.scannedDocumentData.photoOneSideDocument = photoFile;
        });
    }

    @Override
    public void saveBackPhotoAndFinish() {
        // Navigation to the result screen happens only after the back photo file is saved. The
        // phone first vibrates for 200 ms, using VibrationEffect on API 26 and later and the older
        // vibrate call below that.
        this.cameraController.takePicture((CameraSource.PictureListener) bytes -> {
            File photoFile = q.a(getContext(), bytes);
            if (photoFile != null) {
                this.presenter.router.scannedDocumentData.photoTwoSideDocument = photoFile;
                Vibrator vibrator = (Vibrator) this.hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else if (vibrator != null) vibrator.vibrate(200);
                ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).switcher.showFragment(new ScanResultFragment(), ScanResultFragment.TAG);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The help item's action view is tinted white to match the toolbar icon.
        ItemMenuSupportView actionView = (ItemMenuSupportView) menu.findItem(R.id.item_menu_help).getActionView();
        actionView.setColorActionSupport(R.color.white);
    }
}
