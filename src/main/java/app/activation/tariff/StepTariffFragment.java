/*
 * Screen for the tariff step of SIM activation. When the activity is created, it shows operator,
 * SIM, phone and tariff details from the activation params and asks the presenter's router for
 * stored tariff data. The user picks a region and a tariff in separate activities, whose results
 * arrive in onActivityResult. Each choice field is shown only when the params allow that choice.
 * Field visibility, together with selectedRegion and selectedTariff, decides whether the confirm
 * button is enabled and which router request it sends. Each request's callback then calls
 * onLoadingChanged to move on to the first screen or the user agreement.
 */
package app.activation.tariff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.activation.agreement.view.StepUserAgreementFragment;
import app.activation.choice.Region;
import app.activation.choice.Tariff;
import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.image.transform.FitSizeTransformation;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationParams;

import c.h.a.f0;
import c.h.a.u;
import c.h.a.x;
import c.h.a.y;

import java.util.ArrayList;
import java.util.Locale;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.StepsView;
import ru.obmetra.idabonent.presentation.base.view.text.CompoundFieldArrowView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.tariff.StepTariffPresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.activity.MnpActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.region.activity.RegionsActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.activity.TariffsActivity;

import tele2.id.abonent.R;

public class StepTariffFragment extends PresenterFragment implements StepTariffView {

    public static final String TAG = StepTariffFragment.class.getCanonicalName();

    public StepTariffPresenter presenter;

    public TextView operatorText;
    public TextView tariffNameText;
    public TextView phoneText;
    public TextView simIdText;
    public TextView priceText;

    public ImageView logoView;
    public View loadingView;

    public TextView tariffButton;
    public CompoundFieldArrowView regionView;
    public CompoundFieldArrowView tariffView;
    public TextView mnpLinkView;

    /**
     * The last region and tariff picked or loaded. They are null until set, and this class never
     * sets them back to null.
     */
    public Region selectedRegion;
    public Tariff selectedTariff;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).simTariffPresenter.get();

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_tariff_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exitFullscreen();

        Toolbar toolbar = view.findViewById(R.id.choose_tariff_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        operatorText = view.findViewById(R.id.choose_tariff_operator_text);
        tariffNameText = view.findViewById(R.id.choose_tariff_text);
        phoneText = view.findViewById(R.id.choose_tariff_phone_text);
        simIdText = view.findViewById(R.id.choose_tariff_sim_id_text);
        priceText = view.findViewById(R.id.choose_tariff_price_text);

        tariffButton = view.findViewById(R.id.choose_tariff_view);

        loadingView = view.findViewById(R.id.choose_loading_view);
        logoView = view.findViewById(R.id.choose_tariff_logo_image_view);

        regionView = view.findViewById(R.id.choose_region_action_view);
        regionView.setName(R.string.tariffs_choose_region);
        regionView.setOnClickListener(v -> RegionsActivity.start(this));

        tariffView = view.findViewById(R.id.choose_tariff_action_view);
        tariffView.setName(R.string.tariffs_choose_tariff);
        tariffView.setOnClickListener(v -> {
            // With a region already chosen, the tariff picker is started with that region's id;
            // otherwise it is started without one.
            if (this.selectedRegion != null) {
                TariffsActivity.start(this, this.selectedRegion.id);
            } else {
                TariffsActivity.start(this);
            }
        });

        mnpLinkView = view.findViewById(R.id.choose_tariff_go_to_mnp_view);
        mnpLinkView.setOnClickListener(v -> MnpActivity.start(this));

        // Step one is drawn as done and step two is highlighted, marking this as the second step.
        StepsView stepsView = view.findViewById(R.id.choose_tariff_steps_view);
        stepsView.markStepDone(stepsView.stepOneView, stepsView.oneDoneView, stepsView.oneTwoDivider);
        stepsView.highlightStep(stepsView.stepTwoView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StepTariffPresenter presenter = this.presenter;
        BaseActivity activity = hostActivity;
        // Runs only if the presenter has a view attached and both the activation params and their
        // activation details exist; otherwise the screen stays as the layout left it.
        if (presenter.isViewAttached()) {
            ActivationParams params = presenter.interactor.activation;
            if (params != null && params.activation != null) {
                // Each choice field becomes visible only when the params allow that choice.
                // showRegion and showTariff also disable the confirm button until
                // updateConfirmButton enables it again.
                if (params.choiceOfRegion) {
                    presenter.getView().showRegion();
                }
                if (params.choiceOfTariff) {
                    presenter.getView().showTariff();
                }
                // TariffDataCallback later fills the fields from the reply and calls
                // presenter.showTariff with the returned params.
                presenter.router.loadTariffData(new TariffDataCallback(presenter, activity));
                presenter.getView().loadLogo(presenter.getInteractorState().logoUrl);
                presenter.getView().showOperatorInfo(params.activation);
                if (params.mnp) {
                    presenter.getView().showMnpLink();
                } else {
                    presenter.getView().hideMnpLink();
                }
                String phone = params.activation.phone;
                // An empty or null phone or tariff name leaves that text in its layout state.
                if (!TextUtils.isEmpty(phone)) {
                    presenter.getView().showPhone(phone);
                }
                String tariffName = params.activation.tariff;
                if (!TextUtils.isEmpty(tariffName)) {
                    presenter.getView().showTariffName(tariffName);
                }
                presenter.showTariff(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip the selection handling; only the super call runs.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Here the result carries a Region in EXTRA_RESULT_REGION; a null extra is ignored
                // by showRegionInfo.
                case 381: {
                    Region region = (Region) data.getSerializableExtra("EXTRA_RESULT_REGION");
                    showRegionInfo(region);
                    break;
                }
                // Here the result carries a Tariff in EXTRA_RESULT_TARIFF; setTariff ignores null.
                case 913: {
                    Tariff selectedTariff = (Tariff) data.getSerializableExtra("EXTRA_RESULT_TARIFF");
                    setTariff(selectedTariff);
                    break;
                }
                // Rebuilds the confirm handler for the current choices and then fires it at once,
                // as if the user had pressed the button.
                case 412: {
                    setupTariffClick();
                    tariffButton.performClick();
                    break;
                }
            }
            // Runs for every OK result, including unknown request codes, so the enabled state
            // follows the latest selections.
            updateConfirmButton();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRegionInfo(Region region) {
        // A null region changes nothing and keeps any earlier choice.
        if (region != null) {
            this.selectedRegion = region;

            // The label switches from the prompt to the chosen-title form, and the region title
            // becomes the value.
            regionView.setName(R.string.tariffs_choose_region_title);
            regionView.setValue(region.title);
        }
    }

    @Override
    public void showOperatorInfo(ActivationDetails activation) {
        operatorText.setText(String.format(getString(R.string.tariffs_choose_operator_format),
                activation.operator.title));
        simIdText.setText(String.format(getString(R.string.tariffs_choose_sim_id_format), activation.iccid));
    }

    @Override
    public void showPhone(String phone) {
        phoneText.setText(String.format(getString(R.string.tariffs_choose_phone_format), phone));
        phoneText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTariffName(String tariffName) {
        // The plain tariff name line is shown only while the tariff choice field is hidden; with
        // the field visible, setTariff shows the chosen tariff in the field instead.
        if (!isTariffSelected()) {
            tariffNameText.setText(String.format(getString(R.string.tariffs_choose_tariff_format), tariffName));
            tariffNameText.setVisibility(View.VISIBLE);
        } else {
            tariffNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPrice(String price, float priceValue) {
        // For example, price "Cost" and 350.4f give "Cost: 350 ₽"; %.0f drops the fraction, and
        // the default locale picks the number format.
        priceText.setText(String.format(Locale.getDefault(), "%s: %.0f \u20bd", price, priceValue));
        priceText.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadLogo(String url) {
        // Posting defers the work to the view's message queue, so the width and height read below
        // are taken after the pending layout pass rather than immediately.
        logoView.post(() -> {
            y request = u.a().a(url);
            // scale the logo to the measured size of the view
            f0 transformation = new FitSizeTransformation(logoView.getWidth(), logoView.getHeight());
            x.b_2 requestData = request.b;
            // A transformation whose a() returns null is rejected with IllegalArgumentException
            // before it is added.
            if (transformation.a() == null) {
                throw new IllegalArgumentException("Transformation key must not be null.");
            }
            // The list is created on first use with room for two entries, then the transformation
            // is appended.
            if (requestData.h == null) {
                requestData.h = new ArrayList<>(2);
            }
            requestData.h.add(transformation);
            request.a(logoView, null);
        });
    }

    @Override
    public void showRegionTitle() {
        regionView.setName(R.string.tariffs_choose_region);
    }

    @Override
    public void showTariffTitle() {
        tariffView.setName(R.string.tariffs_choose_tariff);
    }

    @Override
    public void showRegion() {
        regionView.setVisibility(View.VISIBLE);
        tariffButton.setEnabled(false);
    }

    @Override
    public void showTariff() {
        tariffView.setVisibility(View.VISIBLE);
        tariffButton.setEnabled(false);
    }

    @Override
    public void showRegionName() {
        regionView.showName();
    }

    @Override
    public void showTariffName() {
        tariffView.showName();
    }

    @Override
    public void showRegionProgress() {
        regionView.showProgress();
    }

    @Override
    public void showTariffProgress() {
        tariffView.showProgress();
    }

    @Override
    public void showTariff(Tariff selectedTariff) {
        setTariff(selectedTariff);
    }

    /**
     * Ignores null. Otherwise it records the tariff, relabels the field with its title, and shows
     * the formatted price only when the price is above zero, hiding the price text for zero or
     * negative values.
     */
    public final void setTariff(Tariff selectedTariff) {
        if (selectedTariff != null) {
            this.selectedTariff = selectedTariff;

            tariffView.setName(R.string.tariffs_choose_tariff_title);
            tariffView.setValue(selectedTariff.title);

            if (this.selectedTariff.price > 0) {
                priceText.setText(String.format(getString(R.string.tariffs_choose_cost_format),
                        this.selectedTariff.price));
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Picks the confirm handler from which choice fields are visible. Both visible sends region
     * and tariff ids with TariffSelectCallback, and tariff only sends the tariff id with
     * TariffCallback. Region only sends the region id with RegionTariffCallback, and neither skips
     * the server and goes straight to onLoadingChanged. The four branches cover every combination,
     * so a handler is always set.
     */
    @Override
    public void setupTariffClick() {
        updateConfirmButton();

        if ((isRegionSelected() && isTariffSelected())) {
            this.tariffButton.setOnClickListener(v -> {
                StepTariffPresenter presenter = this.presenter;
                BaseActivity activity = hostActivity;

                // The ids are read when the button is clicked, so a later pick changes what is
                // sent.
                int tariffId = this.selectedTariff.id;
                int regionId = this.selectedRegion.id;

                TariffSelectCallback tariffCallback = new TariffSelectCallback(presenter, activity);
                presenter.router.selectRegionAndTariff(regionId, tariffId, tariffCallback);
            });
        } else if (isTariffSelected() && !isRegionSelected()) {
            this.tariffButton.setOnClickListener(v -> {
                StepTariffPresenter presenter = this.presenter;
                BaseActivity activity = hostActivity;

                int tariffId = this.selectedTariff.id;

                TariffCallback tariffCallback = new TariffCallback(presenter, activity);
                presenter.router.selectTariff(tariffId, tariffCallback);
            });
        } else if (!isTariffSelected() && isRegionSelected()) {
            this.tariffButton.setOnClickListener(v -> {
                StepTariffPresenter presenter = this.presenter;
                BaseActivity activity = hostActivity;

                int regionId = this.selectedRegion.id;

                RegionTariffCallback tariffCallback = new RegionTariffCallback(presenter, activity);
                presenter.router.selectRegion(regionId, tariffCallback);
            });
        } else if (!isRegionSelected() && !isTariffSelected()) {
            this.tariffButton.setOnClickListener(v -> {
                // With no choice fields shown, the overlay appears and navigation follows
                // regionRequired directly.
                showLoading();
                onLoadingChanged(presenter.getInteractorState().regionRequired);
            });
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMnpLink() {
        mnpLinkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMnpLink() {
        mnpLinkView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Callers pass the interactor's regionRequired flag here. false goes straight to the first
        // screen. true goes there only if the user agreement flag in ACTIVATION_PREFERENCES is
        // set; otherwise the agreement fragment is shown.
        if (!isLoading) {
            ((MnpFlowRouter) ((ActivationActivity) hostActivity).router).switcher.showFirstScreen();
        } else {
            Context context = hostActivity;
            MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity) context).router;
            if (context.getSharedPreferences("ACTIVATION_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("ACTIVATION_USER_AGREEMENT_KEY", false)) {
                router.switcher.showFirstScreen();
            } else {
                router.switcher.showFragment(new StepUserAgreementFragment(), StepUserAgreementFragment.TAG);
            }
        }
    }

    /**
     * True means the region field is shown, not that a region was picked; selectedRegion holds the
     * pick.
     */
    public final boolean isRegionSelected() {
        return regionView.getVisibility() == View.VISIBLE;
    }

    public final boolean isTariffSelected() {
        return tariffView.getVisibility() == View.VISIBLE;
    }

    /**
     * For example, with the region field visible, the tariff field hidden and no region picked
     * yet, the third branch sets isEnabled to false, so the confirm button and MNP link are
     * disabled. With neither field shown, both are enabled.
     */
    public final void updateConfirmButton() {
        boolean isEnabled;
        if (isRegionSelected() && isTariffSelected()) {
            isEnabled = this.selectedTariff != null && this.selectedRegion != null;
            setButtonsEnabled(isEnabled);
        } else if (isTariffSelected() && !isRegionSelected()) {
            isEnabled = this.selectedTariff != null;
            setButtonsEnabled(isEnabled);
        } else if (!isTariffSelected() && isRegionSelected()) {
            isEnabled = this.selectedRegion != null;
            setButtonsEnabled(isEnabled);
        } else if (!isRegionSelected() && !isTariffSelected()) {
            setButtonsEnabled(true);
        }
    }

    /**
     * The MNP link shares the confirm button's enabled state.
     */
    public final void setButtonsEnabled(boolean isEnabled) {
        tariffButton.setEnabled(isEnabled);
        mnpLinkView.setEnabled(isEnabled);
    }

}
