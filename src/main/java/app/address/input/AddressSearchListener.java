/*
 * Connects the address input widget to the Places SDK. Each query change asks for address-type
 * autocomplete predictions in the device locale's country. Each chosen prediction is either
 * fetched for its full address or, when it is a street, written back into the input so the user
 * can keep typing. Both requests reuse the presenter's session token. Results reach the presenter
 * on the main thread, and failures are only printed. The presenter and client are read from the
 * fragment on every call, so the fragment must set them before the widget fires.
 */
package app.address.input;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.service.base.address.fragment.InputAddressPresenter;

public class AddressSearchListener implements CompoundFindAddressView.AddressListener {

    public final InputAddressFragment fragment;

    public AddressSearchListener(InputAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryChanged(String query) {
        InputAddressPresenter presenter = fragment.presenter;
        PlacesClient placesClient = fragment.placesClient;
        // The country comes from Locale.getDefault(), so suggestions follow the device region
        // rather than anything typed, and TypeFilter.ADDRESS limits results to precise addresses.
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                .setCountry(Locale.getDefault().getCountry()).setSessionToken(presenter.sessionToken).setQuery(query)
                .setTypeFilter(TypeFilter.ADDRESS).build());
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, presenter::onPredictionsFound);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, Throwable::printStackTrace);
    }

    @Override
    public void onPlaceSelected(AutocompletePrediction place) {
        InputAddressPresenter presenter = fragment.presenter;
        PlacesClient placesClient = fragment.placesClient;
        List<Place.Type> placeTypes = place.getPlaceTypes();
        // Streets (routes) are completed in the input instead of being resolved to an address
        if (placeTypes != null && !placeTypes.isEmpty() && !placeTypes.contains(Place.Type.ROUTE)) {
            // Only Place.Field.ADDRESS is requested, so the place handed to onPlaceFetched carries
            // just its address.
            Task<FetchPlaceResponse> task = placesClient.fetchPlace(FetchPlaceRequest.builder(place.getPlaceId(),
                    Collections.singletonList(Place.Field.ADDRESS)).setSessionToken(presenter.sessionToken).build());
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, presenter::onPlaceFetched);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, Throwable::printStackTrace);
        } else if (presenter.isViewAttached()) {
            // getPrimaryText(null) gives plain text without style spans, and the trailing space
            // lets the user type a house number straight after the street; nothing happens if the
            // view is detached.
            presenter.getView().setContinuePlace(place.getPrimaryText(null) + " ");
        }
    }
}
