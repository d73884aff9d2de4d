/*
 * Shows the payment step. Once the activity is created, the fragment asks the router to load the
 * invoice. PaymentLoadCallback swaps the fields for a progress group while loading and then passes
 * the invoice to showData. showData fills the title and sum and wires the action button to start
 * payment with a PaymentItem built from that invoice. proceed, reached through
 * PaymentActionCallback, switches the flow to its fourth screen. The presenter comes from the
 * current SIM-flow component.
 */
package app.activation.payment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import c.e.a.c.z.q;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;
import app.model.base.InvoiceData;
import app.network.ResultCallback;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;

import tele2.id.abonent.R;

public class PaymentFragment extends PresenterFragment implements PaymentView {

    public static final String CLASS_NAME = PaymentFragment.class.getCanonicalName();

    public TextView valueView, sumValueView;
    public View actionView;
    public View fieldsGroup, progressFieldsGroup;
    public View progressView;

    public StepPaymentPresenter presenter;

    /**
     * Last invoice passed to showData; null until the load reply arrives.
     */
    public InvoiceData document;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivationComponentImpl.SimFlowComponent component = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // Assigned before super.onCreate so that getPresenter returns it from then on.
        presenter = component.paymentPresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the views the callback touches are
        // already looked up when the reply comes. The callback is passed as a raw ResultCallback.
        presenter.router.loadPayment((ResultCallback) new PaymentLoadCallback(presenter, hostActivity));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.payment_toolbar_view);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        TextView hintView = view.findViewById(R.id.payment_hint_view);
        hintView.setText(R.string.payment_choice_tariff_hint);

        valueView = view.findViewById(R.id.payment_value_view);
        sumValueView = view.findViewById(R.id.payment_sum_value_view);

        actionView = view.findViewById(R.id.payment_action_view);
        fieldsGroup = view.findViewById(R.id.payment_fields_group_view);
        progressFieldsGroup = view.findViewById(R.id.payment_progress_fields_group_view);
        progressView = view.findViewById(R.id.payment_progress_view);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressFields() {
        progressFieldsGroup.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the fields' space in the layout while the progress group is shown,
        // unlike GONE.
        fieldsGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressFields() {
        progressFieldsGroup.setVisibility(View.GONE);
        fieldsGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void proceed() {
        MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity) hostActivity).router;
        router.switcher.showFourthScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_payment_view, container, false);
    }

    @Override
    public void showData(InvoiceData value) {
        document = value;

        valueView.setText(document.paymentTitle);
        // document.value is formatted through the cost_format string; it is the same amount that
        // PaymentItem reports from getAmount.
        sumValueView.setText(String.format(getString(R.string.cost_format), document.value));
        // The listener captures this invoice, so a later showData call replaces both the texts and
        // the item that a click sends.
        actionView.setOnClickListener(v -> q.a(hostActivity, new PaymentItem(this, value)));
    }
}
