/*
 * Android screen for the barcode-scanning step of SIM activation. onCreate takes the presenter
 * from the first DI subcomponent and asks for both location permissions, handing the outcome to
 * LocationSettingsChecker. onResume calls presenter.submitBarcode, while createScanSession and
 * attachScanSession are contract methods not called from this class. createScanSession wires a
 * CameraSource whose orientation and preview-size callbacks fill one shared FrameSize.Builder, and
 * whose frame callback passes each frame with the built size to the detector holder. onPause
 * releases both the camera view's session and that detector.
 */
package app.activation.sim.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import java.lang.ref.WeakReference;

import app.barcode.detect.BarcodeDetectorBase;
import app.barcode.detect.FrameSize;
import app.base.fragment.PresenterFragment;
import app.camera.CameraSource;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.LocationHelper;
import app.model.activation.request.ActivationParams;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.StepScanBarcodePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.barcode.view.BarcodeCameraView;

import tele2.id.abonent.R;

public class BarcodeScanFragment extends PresenterFragment implements BarcodeScanContract {
    public static final String TAG = BarcodeScanFragment.class.getCanonicalName();
    public BarcodeCameraView cameraView;
    public LocationHelper locationHelper;
    public View loaderView;
    public StepScanBarcodePresenter presenter;
    public BarcodeDetectorBase scanHolder;
    /**
     * Read only when a session is built: if true at that moment, the new session gets no frame
     * listener and no frames reach the detector; restartScan sets it back to false.
     */
    public boolean scanningDisabled = false;
    /**
     * Set by attachScanSession and read by the tap-to-focus handler wired in onViewCreated.
     */
    public CameraSource scanSession;

    @Override
    public CameraSource createScanSession() {
        // Each session build replaces the detector holder, and onPause releases whichever holder
        // is current at that time.
        this.scanHolder = new ScanFragmentHolder(this);
        // One builder is shared by the camera callbacks: orientation sets rotation, preview size
        // sets width and height, and the frame callback builds a FrameSize from whatever values
        // are present when the frame arrives.
        FrameSize.Builder builder = new FrameSize.Builder();
        BaseActivity baseActivity = this.hostActivity;
        CameraSource cameraSource = new CameraSource();
        // With no host activity, none of the wiring happens and the method throws
        // IllegalArgumentException instead of returning a session.
        if (baseActivity != null) {
            // Only a weak reference is held, so the camera source does not keep the activity
            // reachable on its own.
            cameraSource.contextRef = new WeakReference<>(baseActivity);
            cameraSource.useBackCamera = true;
            cameraSource.orientationListeners =
                    c.b.a.d_2.a(new BarcodeConfigBridge(builder));
            cameraSource.previewSizeListeners = c.b.a.d_2.a(new CameraSource.PreviewSizeListener() {
                @Override
                public void onPreviewSize(int width, int height) {
                    builder.width = width;
                    builder.height = height;
                }
            });
            // Frames are only fed to the detector while scanning is enabled
            if (!this.scanningDisabled) {
                cameraSource.frameListeners = c.b.a.d_2.a(new CameraSource.FrameListener() {
                    @Override
                    public void onFrame(byte[] data) {
                        scanHolder.detectBarcodes(data, builder.build());
                    }
                });
            }
            // Created after all listener lists are set; FrameProcessor is an inner class, so it is
            // bound to this particular cameraSource.
            cameraSource.frameProcessor = cameraSource.new FrameProcessor();
            return cameraSource;
        }
        throw new IllegalArgumentException("No context supplied.");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so getPresenter already returns a non-null value while
        // the base class runs its own creation.
        this.presenter =
                ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).scanBarcodePresenter.get();
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Must exist before the permission request below, because LocationSettingsChecker reads
        // this field from the fragment when permissions are granted.
        this.locationHelper = new LocationHelper();
        q.a(this.hostActivity, new LocationSettingsChecker(this),
                new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"});
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_step_scan_barcode_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        enterFullscreen();
        Toolbar toolbar = view.findViewById(R.id.barcode_toolbar);
        // The toolbar's navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view1 -> BarcodeScanFragment.this.hostActivity.onBackPressed());
        q.a(getActivity(), R.color.white, toolbar.getNavigationIcon());
        this.hostActivity.setSupportActionBar(toolbar);
        this.loaderView = view.findViewById(R.id.barcode_loader_view);
        this.cameraView = view.findViewById(R.id.barcode_scanner_view);
        // Tapping the preview restarts focusing: any focus in progress is cancelled, then
        // auto-focus starts again with no listener.
        this.cameraView.setOnClickListener(view1 -> {
            CameraSource cameraSource = BarcodeScanFragment.this.scanSession;
            cameraSource.cancelFocus();
            cameraSource.autoFocus((CameraSource.FocusListener) null);
        });
    }

    @Override
    public MvpPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Re-enables frame delivery for the next session built, then calls presenter.submitBarcode,
     * the same call onResume makes.
     */
    public void restartScan() {
        this.scanningDisabled = false;
        this.presenter.submitBarcode();
    }

    @Override
    public void showScanResult(ActivationParams activationParams) {
        // Passes the activation id as a string, with the host activity, to a helper, then lets the
        // activation router choose the next screen from the params. The host must be an
        // ActivationActivity whose router is an MnpFlowRouter, or the casts throw.
        q.a(this.hostActivity, String.valueOf(activationParams.activation.activationId));
        ((MnpFlowRouter) ((ActivationActivity) this.hostActivity).router).routeByStep(activationParams);
    }

    @Override
    public void showLoading() {
        this.loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachScanSession(CameraSource cameraSource) {
        // Any exception while storing or attaching the session is printed and swallowed, so the
        // caller never sees it.
        try {
            this.scanSession = cameraSource;
            this.cameraView.setSession(cameraSource);
            // Posting defers the focus restart to the view's message queue, so it runs on the UI
            // thread after the current work, including setSession, has finished.
            this.cameraView.post(() -> {
                cameraSource.cancelFocus();
                cameraSource.autoFocus((CameraSource.FocusListener) null);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        this.loaderView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Both the camera preview and the detector are released on every pause; onResume does not
        // rebuild them itself but calls submitBarcode.
        this.cameraView.releaseSession();
        this.scanHolder.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.submitBarcode();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        ((ItemMenuSupportView) menu.findItem(R.id.item_menu_help).getActionView())
                .setColorActionSupport(R.color.white);
    }
}
