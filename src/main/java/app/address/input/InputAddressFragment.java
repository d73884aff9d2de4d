/*
 * Screen where the user enters an address that is handed back to the calling activity. onCreate
 * takes the presenter from the flow's DI subcomponent and creates a Places client. onViewCreated
 * wires the toolbar, the search widget through AddressSearchListener, and the select button. The
 * presenter then drives the screen back through the InputAddressView methods and the progress
 * indicator.
 */
package app.address.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.fragment.InputAddressPresenter;

import tele2.id.abonent.R;

public class InputAddressFragment extends PresenterFragment implements InputAddressView {

    public static final String TAG = InputAddressFragment.class.getCanonicalName();

    public CompoundFindAddressView addressView;
    public InputAddressPresenter presenter;

    public PlacesClient placesClient;
    public View progressView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_address_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is set before super.onCreate, so getPresenter() is already non-null while
        // the base class creates itself; the cast requires the second subcomponent to be the
        // service-flow component.
        presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent()).inputAddressPresenter.get();
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING lets the keyboard cover the content without resizing or panning, and it
        // applies to the whole host window, not only this fragment.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setHasOptionsMenu(true);

        // Places.createClient needs the Places SDK to be initialized beforehand, otherwise it
        // throws.
        placesClient = Places.createClient(hostActivity);
    }

    @NonNull
    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbarView = (Toolbar) view.findViewById(R.id.input_address_service_toolbar_view);
        toolbarView.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbarView);

        addressView = (CompoundFindAddressView) view.findViewById(R.id.input_address_service_field_group_view);
        // The listener keeps this fragment and reads presenter and placesClient only when it
        // fires, which is after onCreate has set both.
        addressView.setListener(new AddressSearchListener(this));

        View selectActionView = view.findViewById(R.id.input_address_service_select_action_view);
        selectActionView.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            // The result is whatever text the widget holds when tapped, whether or not a place was
            // fetched.
            resultIntent.putExtra("EXTRA_ADDRESS", addressView.getValue());
            hostActivity.setResult(Activity.RESULT_OK, resultIntent);
            hostActivity.finish();
        });

        progressView = view.findViewById(R.id.input_address_service_progress_view);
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
    public void showPredictions(List<AutocompletePrediction> predictions) {
        // Each prediction response replaces the list completely, and an empty response leaves no
        // suggestions.
        addressView.adapter.clear();
        addressView.adapter.addItems(predictions);
        addressView.adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // progressView is assigned in onViewCreated, so the loading calls are only valid after the
        // view exists.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }
}
