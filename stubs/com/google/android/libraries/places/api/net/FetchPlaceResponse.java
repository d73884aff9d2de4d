// Stand-in for the Places SDK's FetchPlaceResponse: the fetched place.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public abstract class FetchPlaceResponse {

    public abstract Place getPlace();

    public static FetchPlaceResponse newInstance(final Place place) {
        return new FetchPlaceResponse() {
            @Override
            public Place getPlace() {
                return place;
            }
        };
    }
}
