/*
 * Bridges the address input widget and the Google Places client. Each query change requests
 * address-type autocomplete predictions limited to the device locale's country. Each picked
 * prediction is either resolved to a full address or put back into the field as its primary text.
 * Results and fallbacks go to the presenter and its view, both reached through the fragment, and
 * both request kinds share the presenter's session token.
 */
package app.activation.address;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.document.input.StepServiceInputAddressDocumentPresenter;

public class AddressAutocompleteListener implements CompoundFindAddressView.AddressListener {
    /**
     * Read on every callback for its presenter and PlacesClient, so the fragment's onCreate must
     * have set those before the widget fires events.
     */
    public final AddressFragment fragment;

    public AddressAutocompleteListener(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaceSelected(AutocompletePrediction prediction) {
        StepServiceInputAddressDocumentPresenter presenter = fragment.presenter;
        PlacesClient placesClient = fragment.placesClient;

        List<Place.Type> placeTypes = prediction.getPlaceTypes();
        // Only predictions whose types are known and include no ROUTE are resolved with
        // fetchPlace. For example, a prediction typed [ROUTE], or one with no types at all, skips
        // the lookup and just fills in its primary text.
        boolean needToConfirmAddress = (placeTypes != null && !placeTypes.isEmpty() && !placeTypes.contains(Place.Type.ROUTE));

        if (needToConfirmAddress) {
            // Requests only the ADDRESS field and reuses the session token, so the lookup joins
            // the same session as the autocomplete queries.
            placesClient.fetchPlace(FetchPlaceRequest.builder(prediction.getPlaceId(),
                            Collections.singletonList(Place.Field.ADDRESS))
                            .setSessionToken(presenter.sessionToken)
                            .build())
                    .addOnSuccessListener(r -> presenter.showPlaceAddress(r))
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        // On a failed lookup the field falls back to the same primary text with a
                        // trailing space, as in the branch that skips the lookup.
                        presenter.getView().setContinuePlace(prediction.getPrimaryText(null) + " ");
                    });
        } else {
            presenter.getView().setContinuePlace(prediction.getPrimaryText(null) + " ");
        }
    }

    @Override
    public void onQueryChanged(String query) {
        StepServiceInputAddressDocumentPresenter presenter = fragment.presenter;
        PlacesClient placesClient = fragment.placesClient;

        placesClient.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                        .setCountry(Locale.getDefault().getCountry())
                        .setSessionToken(presenter.sessionToken)
                        .setQuery(query)
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .build())
                .addOnSuccessListener(r -> presenter.showPredictions(r))
                .addOnFailureListener(Throwable::printStackTrace);
    }
}
