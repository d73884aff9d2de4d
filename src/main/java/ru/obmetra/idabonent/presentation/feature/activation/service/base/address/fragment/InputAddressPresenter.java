/*
 * Forwards Places API responses to the attached address view: autocomplete predictions go to
 * showPredictions, and a fetched place's address goes to setPlace. Both callbacks do nothing when
 * no view is attached, so a response that arrives after detach is dropped.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.address.fragment;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import app.address.input.InputAddressView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class InputAddressPresenter extends BasePresenter<InputAddressView> {

    /**
     * A single token is created per presenter instance and kept for as long as the presenter
     * lives.
     */
    public AutocompleteSessionToken sessionToken;

    public InputAddressPresenter() {
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    public void onPredictionsFound(FindAutocompletePredictionsResponse predictionsResponse) {
        if (isViewAttached()) {
            getView().showPredictions(predictionsResponse.getAutocompletePredictions());
        }
    }

    public void onPlaceFetched(FetchPlaceResponse response) {
        if (isViewAttached()) {
            Place place = response.getPlace();
            getView().setPlace(place.getAddress());
        }
    }
}
