// Stand-in for the Places SDK's FetchPlaceRequest: the place id, the fields wanted and the session token.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the Places SDK's request, this stub has no cancellation token, so a fetch built from it
 * cannot be cancelled through the request.
 */
public abstract class FetchPlaceRequest {

    public abstract String getPlaceId();

    public abstract List<Place.Field> getPlaceFields();

    public abstract AutocompleteSessionToken getSessionToken();

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> fields;
        private AutocompleteSessionToken token;

        Builder(String placeId, List<Place.Field> fields) {
            this.placeId = placeId;
            this.fields = Collections.unmodifiableList(new ArrayList<>(fields));
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            this.token = token;
            return this;
        }

        public FetchPlaceRequest build() {
            final AutocompleteSessionToken sessionToken = token;
            return new FetchPlaceRequest() {
                @Override
                public String getPlaceId() {
                    return placeId;
                }

                @Override
                public List<Place.Field> getPlaceFields() {
                    return fields;
                }

                @Override
                public AutocompleteSessionToken getSessionToken() {
                    return sessionToken;
                }
            };
        }
    }
}
