/*
 * Second step screen of the service activation flow. It shows the operator, phone and address of
 * the service held by the presenter's router, loads the current tariff, and lets the user pick or
 * confirm one. The injected StepServiceTariffPresenter is the hub: onActivityCreated starts a load
 * through its interactor with a TariffLoadCallback, which calls back into showTariffProgress,
 * showTariffName, showTariff or showChooseTitle. A tariff from that load or from the tariff picker
 * activity goes through updateTariff, which sets what a tap on tariffView does. The tap ends in
 * confirmTariff, either directly or after TariffSelectCallback reports the selection.
 */
package activation.service.tariff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import activation.service.navigation.ActivationFlowPresenter;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import app.model.activation.ActivationService;
import app.model.activation.tariff.Tariff;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.base.view.text.CompoundFieldArrowView;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.tariff.StepServiceTariffPresenter;

import tele2.id.abonent.R;

public class ServiceTariffFragment extends PresenterFragment implements ServiceTariffView {
    public static final String TAG = ServiceTariffFragment.class.getCanonicalName();

    public StepServiceTariffPresenter presenter;

    public TextView operatorText;
    public TextView phoneText;
    public TextView addressText;
    public TextView tariffView;
    public CompoundFieldArrowView tariffActionView;
    public View loadingView;

    public Tariff selectedTariff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getPresenter already returns it if the superclass
        // asks for it there. It comes from the component that Globals.getSecondSubcomponent
        // returns, cast to ServiceFlowComponent.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).tariffServicePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_service_tariff_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();

        Toolbar toolbar = view.findViewById(R.id.choose_service_tariff_toolbar);
        // The back arrow acts like the host activity's back key.
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());

        hostActivity.setSupportActionBar(toolbar);

        operatorText = view.findViewById(R.id.choose_service_tariff_operator_text);
        addressText = view.findViewById(R.id.choose_service_address_text);
        phoneText = view.findViewById(R.id.choose_service_tariff_phone_text);
        tariffView = view.findViewById(R.id.choose_service_tariff_view);
        loadingView = view.findViewById(R.id.choose_service_loading_view);

        tariffActionView = view.findViewById(R.id.choose_service_tariff_action_view);
        tariffActionView.setName(R.string.tariffs_service_choose_tariff);
        tariffActionView.setOnClickListener(v -> {
            TariffsServiceActivity.start(this);
        });

        // Step one is drawn as done and step two as the current one.
        StepsView stepsView = view.findViewById(R.id.choose_service_tariff_steps_view);
        stepsView.markStepDone(stepsView.stepOneView, stepsView.oneDoneView, stepsView.oneTwoDivider);
        stepsView.highlightStep(stepsView.stepTwoView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StepServiceTariffPresenter presenter = this.presenter;
        BaseActivity activity = hostActivity;
        // Everything below is skipped unless the view is attached and the router holds a service.
        // With no service, no tariff load starts and the texts stay as inflated.
        if (presenter.isViewAttached()) {
            ActivationService selectedService = presenter.router.activationService;
            if (selectedService != null) {
                presenter.interactor.loadSelectedTariff(new TariffLoadCallback(presenter, activity));
                presenter.getView().showOperator(selectedService);
                String phone = selectedService.phone;
                // The phone and address views are set and made visible only for non-empty strings;
                // null and empty values leave them as they are.
                if (!TextUtils.isEmpty(phone)) {
                    presenter.getView().showPhone(phone);
                }
                String address = selectedService.address;
                if (!TextUtils.isEmpty(address)) {
                    presenter.getView().showAddress(address);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 913 is read. The tariff under EXTRA_RESULT_TARIFF
        // may be null, in which case updateTariff ignores it. Every result still reaches the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 913) {
            Tariff tariff = (Tariff) data.getSerializableExtra("EXTRA_RESULT_TARIFF");
            updateTariff(tariff);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showTariffName() {
        tariffActionView.showName();
    }

    @Override
    public void showChooseTitle() {
        tariffActionView.setName(R.string.tariffs_choose_tariff);
    }

    @Override
    public void showOperator(ActivationService selectedService) {
        // selectedService.operator must be non-null; its name fills the format string.
        operatorText.setText(String.format(getString(R.string.tariffs_service_choose_operator_format), selectedService.operator.name));
    }

    @Override
    public void showAddress(String address) {
        addressText.setText(String.format(getString(R.string.tariffs_service_choose_address_format), address));
        addressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhone(String phone) {
        phoneText.setText(String.format(getString(R.string.tariffs_service_choose_phone_format), phone));
        phoneText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTariffProgress() {
        tariffActionView.showProgress();
    }

    @Override
    public void showTariff(Tariff tariff) {
        updateTariff(tariff);
    }

    /**
     * A null tariff leaves selectedTariff and the views unchanged. Each non-null call replaces the
     * click listener on tariffView. Which handler is set depends on whether tariffActionView is
     * visible at the moment of this call, not when tapped.
     */
    public final void updateTariff(Tariff tariff) {
        if (tariff != null) {
            selectedTariff = tariff;

            tariffActionView.setName(R.string.tariffs_choose_tariff_title);
            tariffActionView.setValue(tariff.title);
            if (tariffActionView.getVisibility() == View.VISIBLE) {
                tariffView.setEnabled(selectedTariff != null);
            }
            if (tariffActionView.getVisibility() == View.VISIBLE) {
                // Reads selectedTariff at tap time and sends its id. TariffSelectCallback then
                // calls confirmTariff once the selection comes back.
                tariffView.setOnClickListener(v -> {
                    StepServiceTariffPresenter presenter = this.presenter;
                    BaseActivity activity = hostActivity;
                    int tariffId = selectedTariff.tariffId;
                    presenter.interactor.selectTariff(tariffId, new TariffSelectCallback(presenter, activity));
                });
            } else {
                // Skips the selection request and confirms at once with the operator's
                // signatureNeeded flag.
                tariffView.setOnClickListener(v -> {
                    showLoading();

                    // Needs router.activationService and its operator to be set when the click
                    // happens.
                    boolean signatureNeeded = presenter.router.activationService.operator.signatureNeeded;

                    confirmTariff(signatureNeeded);
                });
            }
        }
    }

    /**
     * hostActivity must be an ActivationServiceActivity whose router field holds an
     * ActivationFlowPresenter, or the casts throw ClassCastException. hostActivity also serves as
     * the Context for the stored agreement flag.
     */
    @Override
    public void confirmTariff(boolean signatureNeeded) {
        ((ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router).checkUserAgreement(hostActivity, signatureNeeded);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
