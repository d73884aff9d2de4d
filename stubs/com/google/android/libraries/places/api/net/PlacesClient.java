// Stand-in for the Places SDK's PlacesClient: autocomplete predictions and place fetch, both as tasks. The
// implementation (Places.createClient) answers from the address list shipped in stubs/places-addresses.txt.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
