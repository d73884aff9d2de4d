/*
 * Links the address field's query and selection events to the Places API. Each query change sends
 * an autocomplete request limited to addresses. Choosing a prediction either fetches that place's
 * full address or just pre-fills the field. Both requests carry the presenter's session token,
 * which groups them into one autocomplete session. Results come back on the main thread and go to
 * the presenter's onPredictionsLoaded and onPlaceFetched.
 */
package app.activation.address2;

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

import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.document.input.StepInputAddressDocumentPresenter;

public class AddressPredictionListener implements CompoundFindAddressView.AddressListener {
    public final AddressInputFragment fragment;

    public AddressPredictionListener(AddressInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryChanged(String query) {
        StepInputAddressDocumentPresenter presenter = fragment.presenter;

        PlacesClient placesClient = fragment.placesClient;

        // One request is made per query change with no debounce, and all of them share the same
        // session token.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(presenter.sessionToken)
                .setQuery(query)
                .setTypeFilter(TypeFilter.ADDRESS)
                .build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, presenter::onPredictionsLoaded);
        // A failed lookup is only logged, so the list keeps the suggestions of the previous query.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, Throwable::printStackTrace);
    }

    @Override
    public void onPlaceSelected(AutocompletePrediction place) {
        StepInputAddressDocumentPresenter presenter = fragment.presenter;

        PlacesClient placesClient = fragment.placesClient;

        // Places other than streets are fetched for their full address; the rest only pre-fill the field
        List<Place.Type> placeTypes = place.getPlaceTypes();
        // Traced: types [STREET_ADDRESS, GEOCODE] trigger a fetch; [ROUTE, GEOCODE] or a null or
        // empty list skip it and pre-fill at once.
        if (placeTypes != null && !placeTypes.isEmpty() && !placeTypes.contains(Place.Type.ROUTE)) {
            // Only the ADDRESS field is requested, so the Place handed to onPlaceFetched carries
            // just the formatted address.
            FetchPlaceRequest request = FetchPlaceRequest.builder(
                    place.getPlaceId(),
                    Collections.singletonList(Place.Field.ADDRESS)
            ).setSessionToken(presenter.sessionToken)
                    .build();
            Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, presenter::onPlaceFetched);
            // If the fetch fails, the field gets the same pre-fill as a prediction that is never
            // fetched.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> {
                e.printStackTrace();
                // The task can finish after the screen is gone, so the view is touched only while
                // it is still attached to the presenter.
                if (presenter.isViewAttached()) {
                    // getPrimaryText(null) returns the text without styling spans; a space is
                    // appended before it is set.
                    presenter.getView().setContinuePlace(place.getPrimaryText(null) + " ");
                }
            });
        } else if (presenter.isViewAttached()) {
            presenter.getView().setContinuePlace(place.getPrimaryText(null) + " ");
        }
    }
}
