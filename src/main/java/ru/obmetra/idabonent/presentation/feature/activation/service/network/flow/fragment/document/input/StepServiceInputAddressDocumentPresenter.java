/*
 * Presenter for entering a document address with Google Places autocomplete: responses fetched
 * elsewhere are handed to showPredictions and showPlaceAddress, which forward their contents to
 * the AddressView only while it is attached and otherwise drop them.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import app.service.LocationService;
import app.activation.address.AddressView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceInputAddressDocumentPresenter extends BasePresenter<AddressView> {

    public LocationService interactor;

    /**
     * Created once per presenter instance, so every request that reads this field shares one
     * autocomplete session.
     */
    public AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();


    public StepServiceInputAddressDocumentPresenter(LocationService interactor) {
        this.interactor = interactor;
    }

    /**
     * Only the place's address string reaches the view; other details in the response are ignored.
     */
    public void showPlaceAddress(FetchPlaceResponse response) {
        if (isViewAttached()) {
            getView().setPlace(response.getPlace().getAddress());
        }
    }

    public void showPredictions(FindAutocompletePredictionsResponse response) {
        if (isViewAttached()) {
            getView().showPredictions(response.getAutocompletePredictions());
        }
    }
}
