/*
 * Runs the address step of SIM activation: the user types an address, gets Google Places
 * suggestions, and presses continue to send it. onCreate fetches the presenter from the activation
 * subcomponent and creates the Places client, and AddressPredictionListener reads both of them on
 * every query or selection. On continue, the address goes out through presenter.resources, with
 * the stored registration photo attached if the photo step saved one. The submit callbacks then
 * drive showLoading, hideLoading and showResult, and showResult hands the returned ActivationInfo
 * to the activity's MnpFlowRouter.
 */
package app.activation.address2;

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

import java.io.File;
import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.mvp.android.BaseActivity;
import app.mvp.core.MvpPresenter;

import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.input.StepInputAddressDocumentPresenter;

import tele2.id.abonent.R;

public class AddressInputFragment extends PresenterFragment implements AddressInputView {
    public static final String TAG = AddressInputFragment.class.getCanonicalName();

    /**
     * Set in onViewCreated; showPredictions, setPlace and setContinuePlace dereference it, so they
     * only work once the view exists.
     */
    public CompoundFindAddressView addressView;
    public View progressView;

    public StepInputAddressDocumentPresenter presenter;

    /**
     * Created once per fragment in onCreate and shared with AddressPredictionListener for both
     * autocomplete and place-detail requests.
     */
    public PlacesClient placesClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so getPresenter already returns it
        // while the base class's onCreate runs.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).inputAddressDocumentPresenter.get();
        super.onCreate(savedInstanceState);
        // The mode is set on the activity's window rather than on the fragment, and nothing here
        // restores it, so it stays in effect for later screens of the same activity.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setHasOptionsMenu(true);
        // The Places SDK must already be initialized, or createClient fails.
        placesClient = Places.createClient(hostActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_input_address_document_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.input_address_toolbar_view);
        // Making the toolbar the support action bar is what lets setHasOptionsMenu place this
        // fragment's menu items on it.
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);
        addressView = view.findViewById(R.id.input_address_field_group_view);
        // The listener keeps a reference to this fragment and reads presenter and placesClient
        // anew on each event.
        addressView.setListener(new AddressPredictionListener(this));

        View continueView = view.findViewById(R.id.input_address_continue_view);
        continueView.setOnClickListener(__ -> {
            StepInputAddressDocumentPresenter presenter = this.presenter;
            BaseActivity activity = hostActivity;
            // Whatever the field holds at click time is sent, whether typed or filled in through
            // setPlace or setContinuePlace.
            String address = addressView.getValue();
            // A document photo taken earlier is sent together with the address
            File photoFile = presenter.router.scannedDocumentData.photoRegistrationDocument;
            if (photoFile != null) {
                presenter.resources.sendAddressWithPhoto(photoFile, address, new AddressSubmitCallback(presenter, activity));
            } else {
                // Both callbacks behave the same, so the next screen is chosen from the server
                // response alone and not from which request was sent.
                presenter.resources.sendAddress(address, new AddressResultCallback(presenter, activity));
            }
        });
        progressView = view.findViewById(R.id.input_address_progress_view);
    }

    @Override
    public void showPredictions(List<AutocompletePrediction> locations) {
        // Clearing before adding replaces the whole list, so suggestions from an earlier query
        // never mix with the new ones.
        addressView.adapter.clear();
        addressView.adapter.addItems(locations);
        addressView.adapter.notifyDataSetChanged();
    }

    @Override
    public void setPlace(String place) {
        addressView.setPlace(place);
    }

    @Override
    public void setContinuePlace(String place) {
        // The prediction listener passes a primary text with a trailing space, so "Lenina Street"
        // arrives as "Lenina Street ".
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
    public void showResult(ActivationInfo service) {
        // Both casts assume the fragment sits in ActivationActivity and that its router is an
        // MnpFlowRouter; any other host throws ClassCastException.
        ActivationActivity supportActivity = (ActivationActivity) hostActivity;
        MnpFlowRouter router = (MnpFlowRouter) supportActivity.router;
        router.routeByMessage(service);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }
}
