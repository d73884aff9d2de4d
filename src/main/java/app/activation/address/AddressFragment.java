/*
 * Hosts the address-entry step. It builds a PlacesClient and wires the address widget to an
 * AddressAutocompleteListener, which feeds predictions and chosen places back through the
 * presenter. When the continue button is pressed, it submits the typed value through the
 * presenter's interactor. The presenter calls back into this class through AddressView to fill the
 * list, set the field text, toggle the progress view and hand the result to the activation flow.
 */
package app.activation.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;
import app.di.activation.ActivationComponentImpl;
import activation.service.navigation.ActivationFlowPresenter;

import app.model.ActivationInfo;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input.StepServiceInputAddressDocumentPresenter;

import tele2.id.abonent.R;

public class AddressFragment extends PresenterFragment implements AddressView {

    public static final String TAG = AddressFragment.class.getCanonicalName();

    /**
     * Created in onCreate and read by AddressAutocompleteListener for every request.
     */
    public PlacesClient placesClient;

    public StepServiceInputAddressDocumentPresenter presenter;
    public CompoundFindAddressView addressView;
    public View progressView;

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_input_address_document_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is pulled from the current flow subcomponent before super.onCreate, so
        // getPresenter() already returns it from that call on. The cast requires that subcomponent
        // to be a ServiceFlowComponent.
        ActivationComponentImpl.ServiceFlowComponent activationFlowComponent =
                (ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent();
        presenter = activationFlowComponent.inputAddressDocumentServicePresenter.get();
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
        // the address field.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setHasOptionsMenu(true);
        // Places.createClient expects the Places SDK to have been initialized already.
        placesClient = Places.createClient(hostActivity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.input_address_toolbar_view);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);
        addressView = view.findViewById(R.id.input_address_field_group_view);
        addressView.setListener(new AddressAutocompleteListener(this));
        view.findViewById(R.id.input_address_continue_view)
                .setOnClickListener(v -> {
                    StepServiceInputAddressDocumentPresenter p = presenter;
                    BaseActivity a = hostActivity;
                    String value = addressView.getValue();
                    // Each tap creates a new callback, which ties that submit's loading state and
                    // result to this presenter and the host activity.
                    AddressSubmitCallback callback = new AddressSubmitCallback(p, a);
                    p.interactor.submitAddress(value, callback);
                });
        progressView = view.findViewById(R.id.input_address_progress_view);
    }

    @Override
    public void showPredictions(List<AutocompletePrediction> predictions) {
        // The adapter is emptied before items are added, so each response replaces the list
        // instead of appending to it.
        addressView.adapter.clear();
        addressView.adapter.addItems(predictions);
        addressView.adapter.notifyDataSetChanged();
    }

    @Override
    public void setPlace(String place) {
        addressView.setPlace(place);
    }

    @Override
    public void setContinuePlace(String place) {
        addressView.setContinuePlace(place);
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(ActivationInfo activationInfo) {
        // Requires the host to be an ActivationServiceActivity whose router is an
        // ActivationFlowPresenter; otherwise the casts throw ClassCastException.
        ActivationServiceActivity activityInstance = (ActivationServiceActivity) this.hostActivity;
        ActivationFlowPresenter flowPresenter = (ActivationFlowPresenter) activityInstance.router;
        flowPresenter.openActivation(activationInfo);
    }
}
