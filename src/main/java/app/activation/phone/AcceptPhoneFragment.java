/*
 * Accept-phone step of service activation: the user enters a phone number, an e-mail and an
 * address chosen on a separate screen, and the action button submits them with the device
 * location. Three flags, set by the phone input listener and the e-mail and address text watchers,
 * gate the button. The button is enabled only while all three are true. Location comes from a
 * permission request started in onViewCreated; once it is granted, PhoneLocationListener writes
 * fixes through setLocation. A successful submit reaches showMessage through AcceptPhoneCallback,
 * which replaces this screen with the SMS code step.
 */
package app.activation.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import com.google.android.gms.maps.model.LatLng;

import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationRouter;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.base.view.text.phone.CompoundInputPhoneView;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.activity.InputAddressActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.phone.StepServiceAcceptPhonePresenter;

import tele2.id.abonent.R;

public class AcceptPhoneFragment extends PresenterFragment implements AcceptPhoneView
{

	public static final String TAG = AcceptPhoneFragment.class.getCanonicalName();

	public StepServiceAcceptPhonePresenter presenter;
	/**
	 * Stays at 0,0 until a fix arrives; if the permission is refused or no fix comes, a submit
	 * sends these zero coordinates.
	 */
	public LatLng location = new LatLng(0.0, 0.0);
	/**
	 * The three readiness flags start false and each is changed only by its own listener. Every
	 * change recomputes the button from all three, so changing the rule means editing it in the
	 * phone listener and in both watchers.
	 */
	public boolean emailFilled = false;
	public boolean phoneValid = false;
	public boolean addressFilled = false;

	public TextView addressView;
	public TextView emailView;
	public CompoundInputPhoneView phoneInput;
	public View progressView;
	public View actionButton;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// 543 is the request code of the address input screen
		if (resultCode == Activity.RESULT_OK && requestCode == 543 && data != null)
		{
			// A missing extra gives null, which shows as empty text; setting the text fires
			// AddressTextWatcher, which updates addressFilled and the button.
			String address = data.getStringExtra("EXTRA_ADDRESS");
			addressView.setText(address);
		}
		// The base class gets every result, including the one handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// As on the payment step, the presenter is fetched before super.onCreate so getPresenter()
		// is set from the start.
		presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).acceptPhoneServicePresenter.get();
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		final Toolbar toolbar = (Toolbar) view.findViewById(R.id.step_accept_phone_toolbar_view);
		toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
		hostActivity.setSupportActionBar(toolbar);
		addressView = view.findViewById(R.id.step_accept_phone_address_view);
		phoneInput = view.findViewById(R.id.step_accept_phone_input_view);
		emailView = (TextView) view.findViewById(R.id.step_accept_phone_field_email_value_view);
		actionButton = view.findViewById(R.id.step_accept_phone_action_view);
		actionButton.setOnClickListener(v ->
		{
			// Values are read at tap time, together with whatever location is current then.
			final String phone = phoneInput.getValue();
			final String address = addressView.getText().toString();
			final String emailValue = emailView.getText().toString();
			presenter.interactor.acceptPhone(emailValue, phone, address, location, 0, new AcceptPhoneCallback(presenter, hostActivity));
		});
		final StepsView stepsView = (StepsView) view.findViewById(R.id.step_accept_phone_steps_view);
		// Marks step one as current in the step indicator.
		stepsView.highlightStep(stepsView.stepOneView);
		progressView = view.findViewById(R.id.step_accept_phone_progress_view);
		emailView.addTextChangedListener(new EmailTextWatcher(this));
		// The phone input reports validity, not mere presence, so phoneValid follows the input
		// view's own check.
		phoneInput.setListener(valid ->
		{
			phoneValid = valid;
			actionButton.setEnabled(emailFilled && valid && addressFilled);
		});
		// The address is not typed here: tapping opens InputAddressActivity, and the chosen
		// address comes back in onActivityResult.
		addressView.setOnClickListener(v -> InputAddressActivity.start(this));
		addressView.addTextChangedListener(new AddressTextWatcher(this));
		// location is used to prefill the connection address
		q.a(hostActivity, new PermissionRequester(this), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
	}

	@Override
	public MvpPresenter getPresenter()
	{
		return presenter;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_step_service_accept_phone_layout, container, false);
	}

	@Override
	public void showMessage(int activationId)
	{
		q.b(hostActivity, String.valueOf(activationId));
		// Requires a host ActivationServiceActivity whose router is an ActivationFlowPresenter;
		// replaceScreen swaps this step for the SMS code fragment.
		final ActivationRouter router = ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router;
		router.replaceScreen(new ServiceSmsCodeFragment(), ServiceSmsCodeFragment.TAG);
	}

	@Override
	public void showLoading()
	{
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading()
	{
		progressView.setVisibility(View.GONE);
	}

	public void setLocation(final LatLng location)
	{
		// Called from PhoneLocationListener; each fix overwrites the last, so a later submit sends
		// the newest one.
		this.location = location;
	}
}
