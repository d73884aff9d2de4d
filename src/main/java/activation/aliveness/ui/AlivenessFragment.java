/*
 * Hosts the front-camera liveness check. onCreateView inflates the layout under a camera theme,
 * and onViewCreated enters fullscreen, tints the back icon white and finds the hint, preview and
 * loading views. On each resume, while the presenter has a view, createCameraConfig builds a
 * CameraSource tied to a fresh AlivenessCameraCallback and to one FrameSize.Builder, which the
 * orientation and preview-size listeners fill in and every frame reads. showCamera hands that
 * source to the preview. onPause releases the preview session and the detector, so each resume
 * starts over, and the upload result ends in showResult.
 */
package activation.aliveness.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.lang.ref.WeakReference;

import app.camera.CameraSource;
import app.barcode.detect.FaceLivenessDetector;
import app.barcode.detect.FrameSize;
import app.di.activation.ActivationComponentImpl;
import app.model.activation.request.ActivationUser;
import app.mvp.core.MvpPresenter;
import app.base.fragment.PresenterFragment;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;
import ru.obmetra.idabonent.presentation.base.view.flow.aliveness.AlivenessCameraView;
import ru.obmetra.idabonent.presentation.base.view.flow.aliveness.HintCheckAlivenessFaceView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.aliveness.StepServiceAlivenessPhotoPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;

import tele2.id.abonent.R;

public class AlivenessFragment extends PresenterFragment implements AlivenessView
{
	public static final String TAG = AlivenessFragment.class.getCanonicalName();

	public AlivenessCameraView cameraView;

	public HintCheckAlivenessFaceView hintView;

	public View loadingView;

	public FaceLivenessDetector camera;

	public StepServiceAlivenessPhotoPresenter presenter;

	/**
	 * While false, createCameraConfig attaches the frame listener that feeds preview frames to the
	 * detector.
	 */
	public boolean cameraBound = false;

	@Override
	public void onCreate( Bundle savedInstanceState)
	{
		// The cast assumes the service-flow subcomponent. The presenter is set before
		// super.onCreate, as in the agreement screen.
		this.presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).alivenessPhotoServicePresenter.get();

		super.onCreate( savedInstanceState);

		setHasOptionsMenu( true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Cloning the inflater with a themed wrapper applies the camera theme to this layout only,
		// leaving the activity's theme unchanged.
		final Context context = new ContextThemeWrapper( this.hostActivity, R.style.AppTheme_CameraTheme);

		return inflater.cloneInContext( context).inflate( R.layout.fragment_step_aliveness_photo_layout, container, false);
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState)
	{
		super.onViewCreated( view, savedInstanceState);

		enterFullscreen();

		final Toolbar toolbarView = (Toolbar) view.findViewById( R.id.aliveness_toolbar);

		toolbarView.setNavigationOnClickListener( v -> hostActivity.onBackPressed());

		final Drawable icon = toolbarView.getNavigationIcon();

		q.a( hostActivity, R.color.white, icon);

		hostActivity.setSupportActionBar( toolbarView);

		this.hintView = (HintCheckAlivenessFaceView) view.findViewById( R.id.aliveness_hint_view);

		// CHANGING transitions animate the hint container when its content changes size between
		// stages, not only when children are added or removed.
		this.hintView.getLayoutTransition().enableTransitionType( LayoutTransition.CHANGING);

		this.cameraView = (AlivenessCameraView) view.findViewById( R.id.aliveness_preview_view);

		this.loadingView = view.findViewById( R.id.aliveness_loading_view);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The camera is built here rather than in onViewCreated because onPause releases it, so
		// every resume needs a new source and detector.
		if (presenter.isViewAttached())
		{
			final CameraSource cameraSource = presenter.getView().createCameraConfig();

			if (cameraSource != null)
			{
				presenter.getView().showCamera( cameraSource);
			}
		}
	}

	@Override
	public void onPause()
	{
		// Both the preview session and the detector are torn down on every pause.
		this.cameraView.releaseSession();

		this.camera.release();

		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu( menu, inflater);

		final MenuItem item = menu.findItem( R.id.item_menu_help);

		final ItemMenuSupportView actionView = (ItemMenuSupportView) item.getActionView();

		actionView.setColorActionSupport( R.color.white);
	}

	@Override
	public MvpPresenter getPresenter()
	{
		return this.presenter;
	}

	@Override
	public CameraSource createCameraConfig()
	{
		// Each call replaces the detector. The frame listener below reads this.camera on every
		// frame instead of capturing it, so frames always reach the newest detector.
		this.camera = new AlivenessCameraCallback( this);

		// The three listeners share this builder: orientation sets rotation, preview size sets
		// width and height, and each frame builds a FrameSize from the values set most recently.
		final FrameSize.Builder builder = new FrameSize.Builder();

		final CameraSource cameraSource = new CameraSource();

		if (this.hostActivity == null)
		{
			throw new IllegalArgumentException( "No context supplied.");
		}

		// The source holds the activity only weakly, so it does not keep a destroyed activity
		// alive.
		cameraSource.contextRef = new WeakReference<>( this.hostActivity);

		// Uses the front camera.
		cameraSource.useBackCamera = false;

		cameraSource.orientationListeners = c.b.a.d_2.a( new FrameSizeOrientationListener( builder));

		cameraSource.previewSizeListeners = c.b.a.d_2.a( (CameraSource.PreviewSizeListener) (width, height) ->
		{
			builder.width = width;
			builder.height = height;
		});

		if (!this.cameraBound)
		{
			// Queue each preview frame for the detector; it starts processing only when idle
			cameraSource.frameListeners = c.b.a.d_2.a( (CameraSource.FrameListener) image ->
			{
				final FaceLivenessDetector camera = this.camera;

				// Each frame overwrites the pending slot, so only the newest one is held; three
				// frames arriving during one analysis leave only the third pending.
				camera.pendingImage = image;
				camera.pendingFrame = builder.build();

				// The detector counts as idle only when both lastImage and lastFrame are null.
				if (camera.lastImage == null && camera.lastFrame == null)
				{
					camera.processPending();
				}
			});
		}

		cameraSource.frameProcessor = cameraSource.new FrameProcessor();

		return cameraSource;
	}

	@Override
	public void showDetectStage()
	{
		// The detect prompt sets the warning text directly instead of going through bindState.
		this.hintView.warningView.setText( R.string.aliveness_stage_detect);

		this.hintView.setVisibility( View.VISIBLE);
	}

	@Override
	public void showStage( FaceLivenessDetector.LivenessState state)
	{
		this.hintView.bindState( state);

		this.hintView.setVisibility( View.VISIBLE);
	}

	@Override
	public void showLoading()
	{
		this.loadingView.setVisibility( View.VISIBLE);
	}

	@Override
	public void hideLoading()
	{
		this.loadingView.setVisibility( View.GONE);
	}

	@Override
	public void showResult( ActivationUser user)
	{
		// The host is the service flow's activity. The returned user decides the route.
		((ActivationServiceActivity) hostActivity).showService( user);
	}

	@Override
	public void showCamera( CameraSource source)
	{
		try
		{
			// Session errors are printed and swallowed, so the screen stays open without a preview
			// instead of crashing.
			this.cameraView.setSession( source);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
