/*
 * Payment step of the service activation flow. onActivityCreated asks the presenter's interactor
 * for payment info through PaymentDetailsCallback, which calls back showProgressFields, showFields
 * and showOption. showOption fills in the title and sum and arms the action button with a
 * PaymentOption for that invoice. onPaymentRequested moves the flow on to service details through
 * the host activity's router. View fields are bound in onViewCreated, which runs before
 * onActivityCreated, so the callbacks find them set.
 */
package app.activation.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import activation.service.navigation.ActivationFlowPresenter;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.base.InvoiceData;
import app.mvp.core.MvpPresenter;

import c.e.a.c.z.q;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;

import tele2.id.abonent.R;

public class PaymentFragment extends PresenterFragment implements PaymentView
{

	public static final String TAG = PaymentFragment.class.getCanonicalName();

	public StepServicePaymentPresenter presenter;
	/**
	 * Invoice most recently passed to showOption; null until the details request succeeds.
	 */
	public InvoiceData selectedOption;
	public TextView valueView;
	public TextView sumView;
	public View actionView;
	public View fieldsGroupView;
	public View progressFieldsView;
	/**
	 * Spinner driven by PaymentCallback's state flag, separate from the placeholder that
	 * PaymentDetailsCallback toggles.
	 */
	public View progressView;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The request starts here, after onViewCreated has bound valueView, sumView and the other
		// fields, because its callback writes straight into them.
		presenter.interactor.loadPaymentInfo(new PaymentDetailsCallback(presenter, hostActivity));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// presenter is assigned before super.onCreate, so getPresenter() is already non-null if
		// the base class's onCreate uses it; the cast requires the second subcomponent to be the
		// service-flow component.
		presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).paymentServicePresenter.get();
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Casts hostActivity to ActivationServiceActivity and its router to ActivationFlowPresenter,
	 * so this only works in that host; the router then switches to the service details screen.
	 */
	@Override
	public void onPaymentRequested()
	{
		((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).router.showServiceDetails();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		final Toolbar toolbar = (Toolbar) view.findViewById(R.id.payment_toolbar_view);
		// The toolbar's back arrow behaves like the system back button.
		toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
		hostActivity.setSupportActionBar(toolbar);
		final TextView hintView = (TextView) view.findViewById(R.id.payment_hint_view);
		hintView.setText(R.string.payment_choice_service_hint);
		valueView = (TextView) view.findViewById(R.id.payment_value_view);
		sumView = (TextView) view.findViewById(R.id.payment_sum_value_view);
		actionView = view.findViewById(R.id.payment_action_view);
		fieldsGroupView = view.findViewById(R.id.payment_fields_group_view);
		progressFieldsView = view.findViewById(R.id.payment_progress_fields_group_view);
		progressView = view.findViewById(R.id.payment_progress_view);
	}

	@Override
	public MvpPresenter getPresenter()
	{
		return presenter;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_step_payment_view, container, false);
	}

	@Override
	public void showOption(final InvoiceData currency)
	{
		// Each call replaces the stored invoice and rebinds the click listener, so the button pays
		// for the most recently shown option.
		selectedOption = currency;
		valueView.setText(currency.paymentTitle);
		sumView.setText(String.format(this.getString(R.string.cost_format), currency.value));
		// The PaymentOption wraps this same InvoiceData, so its amount, title and order id come
		// from that object.
		actionView.setOnClickListener(view -> q.a(hostActivity, new PaymentOption(this, currency)));
	}

	@Override
	public void showFields()
	{
		progressFieldsView.setVisibility(View.GONE);
		fieldsGroupView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgressFields()
	{
		progressFieldsView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the fields' space in the layout while the placeholder
		// shows, so the screen does not reflow when they come back.
		fieldsGroupView.setVisibility(View.INVISIBLE);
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
}
