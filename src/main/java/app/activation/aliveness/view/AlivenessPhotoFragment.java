/*
 * Drives the face-liveness screen. onResume asks the view to build a CameraSource whose
 * orientation and preview-size listeners fill a shared FrameSize builder, and whose frame listener
 * hands each frame to an AlivenessCaptureCallback detector. Detector callbacks update the hint
 * view. A captured bitmap is uploaded, and the result reaches onLivenessResult, which routes the
 * flow. The camera session and detector are set up in onResume and released in onPause.
 */
package app.activation.aliveness.view;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.ContextThemeWrapper;

import c.e.a.c.z.q;

import java.lang.ref.WeakReference;

import app.barcode.detect.FaceLivenessDetector;
import app.barcode.detect.FrameSize;
import app.base.fragment.PresenterFragment;
import app.camera.CameraSource;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.request.ActivationUser;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.aliveness.AlivenessCameraView;
import ru.obmetra.idabonent.presentation.base.view.flow.aliveness.HintCheckAlivenessFaceView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.aliveness.StepAlivenessPhotoPresenter;

import tele2.id.abonent.R;

/**
 * Сверка лица перед отправкой данных на сервер
 */
public class AlivenessPhotoFragment extends PresenterFragment
        implements AlivenessPhotoView {

    /** Для идентификации фрагмента при попытке найти его в {@link androidx.fragment.app.FragmentManager} */
    public final static String TAG = AlivenessPhotoFragment.class.getCanonicalName();

    /**
     * Taken from the activation subcomponent in onCreate; getPresenter returns it.
     */
    public StepAlivenessPhotoPresenter presenter;

    /**
     * Replaced with a new AlivenessCaptureCallback each time createCamera runs. The frame listener
     * reads this field on every frame, so it always uses the current instance.
     */
    public FaceLivenessDetector cameraController;
    public HintCheckAlivenessFaceView hintView;
    public AlivenessCameraView cameraView;
    public View loadingView;

    /**
     * While false, createCamera attaches the frame listener; when true, the source gets no frame
     * listener.
     */
    public boolean initialized = false;

    /**
     * Delegates routing to the activity's router, which must be an MnpFlowRouter on an
     * ActivationActivity, or the casts throw.
     */
    @Override
    public void onLivenessResult(ActivationUser activationUser) {
        ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).routeByUser(activationUser);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        //промежуточное звено для активации
        final ActivationComponentImpl.SimFlowComponent component =
                (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // Assigned before super.onCreate, so getPresenter already returns it while the base class
        // runs its onCreate.
        this.presenter = component.alivenessPhotoPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an attached view, no camera is built or shown.
        if (presenter.isViewAttached()) {
            final CameraSource cameraSource = presenter.getView().createCamera();
            if (cameraSource != null) {
                presenter.getView().showCamera(cameraSource);
            }
        }
    }

    // Источник камеры, передающий кадры и их размеры в детектор
    @Override
    public CameraSource createCamera() {
        this.cameraController = new AlivenessCaptureCallback(this);
        // One builder is shared by all listeners: rotation and preview size are written into it,
        // and each frame builds a FrameSize from its current values.
        final FrameSize.Builder config = new FrameSize.Builder();
        final BaseActivity activity = this.hostActivity;
        final CameraSource source = new CameraSource();
        // A null host activity throws IllegalArgumentException instead of returning a source
        // without a context.
        if (activity == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        // The activity is held weakly, so the source itself does not keep it alive.
        source.contextRef = new WeakReference<>(activity);
        source.bufferEnabled = false;
        source.orientationListeners = c.b.a.d_2.a(new AlivenessConfigListener(config));
        source.previewSizeListeners = c.b.a.d_2.a((CameraSource.PreviewSizeListener) (width, height) -> {
            config.width = width;
            config.height = height;
        });

        if (!initialized) {
            source.frameListeners = c.b.a.d_2.a((CameraSource.FrameListener) buffer -> {
                final FaceLivenessDetector detector = this.cameraController;
                final FrameSize size = config.build();
                // The newest buffer and size overwrite any pending pair. Processing starts here
                // only when both lastImage and lastFrame are null; otherwise the pair waits as
                // pending.
                detector.pendingImage = buffer;
                detector.pendingFrame = size;

                if (detector.lastImage == null && detector.lastFrame == null) {
                    detector.processPending();
                }
            });
        }

        source.frameProcessor = source.new FrameProcessor();

        return source;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
						     final ViewGroup container, final Bundle savedInstanceState) {
        // Inflating through a clone wrapped in the camera theme gives this layout that theme,
        // whatever the activity's theme is.
        final ContextThemeWrapper contextInflater = new ContextThemeWrapper(hostActivity, R.style.AppTheme_CameraTheme);
        return inflater.cloneInContext(contextInflater).inflate(
                R.layout.fragment_step_aliveness_photo_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Подготовка экрана
        enterFullscreen();
        // Присвоение SupportActionBar для замены дефолтного поведения
        final Toolbar toolbar = view.findViewById(R.id.aliveness_toolbar);
        toolbar.setNavigationOnClickListener(view12 -> hostActivity.onBackPressed());
        q.a(hostActivity, R.color.white, toolbar.getNavigationIcon());
        hostActivity.setSupportActionBar(toolbar);
        // Представление для подсказки с указанием действия
        this.hintView = view.findViewById(R.id.aliveness_hint_view);
        // getLayoutTransition must be non-null, so the hint layout needs a LayoutTransition.
        // CHANGING also animates bounds changes inside it, such as when the hint text changes
        // length.
        hintView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Область предпросмотра камеры
        this.cameraView = view.findViewById(R.id.aliveness_preview_view);
        // Представление загрузки фото
        this.loadingView = view.findViewById(R.id.aliveness_loading_view);
    }

    @Override
    public void showDetectStage() {
        // Used for the INIT detector state and after detector errors.
        hintView.warningView.setText(R.string.aliveness_stage_detect);
        hintView.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void showLoading() {
        // Отображение представления загрузки фото
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCamera(final CameraSource cameraSource) {
        // Errors from setSession are printed and swallowed, leaving the screen without a preview.
        try {
            //Отображение камеры для захвата live изображения пользователя
            cameraView.setSession(cameraSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHint(final FaceLivenessDetector.LivenessState state) {
        hintView.bindState(state);
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Assumes the menu has item_menu_help with an ItemMenuSupportView action view; otherwise
        // the lookup or the cast fails.
        final MenuItem menuItem = menu.findItem(R.id.item_menu_help);
        final ItemMenuSupportView menuView = (ItemMenuSupportView) menuItem.getActionView();
        menuView.setColorActionSupport(R.color.white);
    }

    @Override
    public void onPause() {
        // The preview session is released before the detector, and both are released before
        // super.onPause.
        cameraView.releaseSession();
        cameraController.release();
        super.onPause();
    }
}
