/*
 * Presenter for address entry that forwards Google Places results to its AddressInputView.
 * Autocomplete responses become a prediction list shown by the view, and a fetched place is
 * reduced to its address string and set on the view. One AutocompleteSessionToken is created per
 * presenter instance.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.input;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.List;

import app.activation.local.LocalActivationData;
import app.service.DataService;
import app.activation.address2.AddressInputView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepInputAddressDocumentPresenter extends BasePresenter<AddressInputView> {

    /**
     * Created once per presenter, so every request that uses this token belongs to the same Places
     * autocomplete session.
     */
    public AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();

    public DataService resources;

    public LocalActivationData router;

    public void onPredictionsLoaded(FindAutocompletePredictionsResponse findAutocompletePredictionsResponse) {
        List<AutocompletePrediction> predictions = findAutocompletePredictionsResponse.getAutocompletePredictions();
        // The list is read before the attach check; if the view is gone, the results are dropped.
        if (isViewAttached()) {
            getView().showPredictions(predictions);
        }
    }

    public void onPlaceFetched(FetchPlaceResponse fetchPlaceResponse) {
        // Place.getAddress can be null when the fetch request did not ask for the address field,
        // and that null is passed on to setPlace.
        String address = fetchPlaceResponse.getPlace().getAddress();
        if (isViewAttached()) {
            getView().setPlace(address);
        }
    }

    public StepInputAddressDocumentPresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
