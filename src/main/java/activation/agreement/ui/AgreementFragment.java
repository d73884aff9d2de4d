/*
 * Shows a service's user agreement as rendered HTML and lets the user continue the activation
 * flow. onCreate takes the presenter from the service-flow subcomponent held in Globals.
 * onViewCreated wires the toolbar, the loading overlay and the Next button. It then reads the
 * activation service from the presenter's state holder and, when the service carries non-empty
 * agreement text, passes that text through the presenter's view to showAgreementText. Next shows
 * the loading view and asks the flow router to show the service agreement step.
 */
package activation.agreement.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import app.di.activation.ActivationComponentImpl;
import app.id.abonent.domain.model.AgreementInfo;
import app.model.activation.ActivationService;
import app.mvp.core.MvpPresenter;
import app.base.fragment.PresenterFragment;
import activation.service.navigation.ActivationFlowPresenter;

import c.e.a.c.z.q;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.agreement.StepServiceUserAgreementPresenter;

import tele2.id.abonent.R;

public class AgreementFragment extends PresenterFragment implements AgreementView
{
	public static final String TAG = AgreementFragment.class.getCanonicalName();

	public View loadingView;

	public TextView contentView;

	public StepServiceUserAgreementPresenter presenter;

	@Override
	public void onCreate( Bundle savedInstanceState)
	{
		final ActivationComponentImpl.ServiceFlowComponent secondSubcomponent;
		// The cast assumes the current second subcomponent is the service-flow component; any
		// other type throws ClassCastException here.
		secondSubcomponent = (ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent();

		// The presenter is set before super.onCreate, so getPresenter already returns it if the
		// base class asks during its own onCreate.
		this.presenter = secondSubcomponent.userAgreementServicePresenter.get();

		super.onCreate( savedInstanceState);

		setHasOptionsMenu( true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate( R.layout.fragment_step_user_agreement_layout, container, false);
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState)
	{
		super.onViewCreated( view, savedInstanceState);

		final Toolbar toolbarView = (Toolbar) view.findViewById( R.id.agreement_toolbar);

		// The toolbar's back arrow goes through the host activity's normal back handling, so it
		// behaves like the system Back key.
		toolbarView.setNavigationOnClickListener( v -> hostActivity.onBackPressed());

		hostActivity.setSupportActionBar( toolbarView);

		this.loadingView = view.findViewById( R.id.agreement_loading_view);

		this.contentView = (TextView) view.findViewById( R.id.agreement_content_view);

		final View nextStepView = view.findViewById( R.id.agreement_next_view);

		// Next shows the loading view and moves the flow forward. The casts assume the host is an
		// ActivationServiceActivity whose router is an ActivationFlowPresenter.
		nextStepView.setOnClickListener( v -> {

			loadingView.setVisibility( View.VISIBLE);

			q.c( hostActivity, true);

			final ActivationServiceActivity activity = (ActivationServiceActivity) hostActivity;

			((ActivationFlowPresenter) activity.router).router.showServiceAgreement();

		});

		// Show the agreement text of the current service, if one was loaded
		final StepServiceUserAgreementPresenter presenter = this.presenter;

		// The activation service is null when none has been loaded; the content view then keeps
		// whatever the layout put there.
		final ActivationService service = presenter.stateHolder.activationService;

		if (service != null)
		{
			final AgreementInfo agreement = service.agreement;

			// Both a null agreement and empty text skip the call, so HtmlCompat never receives
			// null.
			if (agreement != null && !TextUtils.isEmpty( agreement.text))
			{
				presenter.getView().showAgreementText( agreement.text);
			}
		}
	}

	@Override
	public MvpPresenter getPresenter()
	{
		return presenter;
	}

	@Override
	public void showAgreementText( String tariff)
	{
		// The string is parsed as HTML, so tags are rendered rather than shown literally, and list
		// items are separated by single line breaks. Despite its name, the parameter holds the
		// agreement text.
		final CharSequence structure = HtmlCompat.fromHtml( tariff, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);

		this.contentView.setText( structure);
	}
}
