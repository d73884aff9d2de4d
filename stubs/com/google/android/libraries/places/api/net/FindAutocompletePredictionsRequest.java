// Stand-in for the Places SDK's FindAutocompletePredictionsRequest: the typed text, the country (ISO code) and
// type filters, and the session token.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * Unlike the Places SDK's request, this stub has no location bias, location restriction or
 * cancellation token, so predictions can be narrowed only by query, country and type filter.
 */
public abstract class FindAutocompletePredictionsRequest {

    public abstract String getQuery();

    public abstract String getCountry();

    public abstract TypeFilter getTypeFilter();

    public abstract AutocompleteSessionToken getSessionToken();

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query;
        private String country;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken token;

        Builder() {
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            this.token = token;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            final String q = query;
            final String c = country;
            final TypeFilter f = typeFilter;
            final AutocompleteSessionToken t = token;
            return new FindAutocompletePredictionsRequest() {
                @Override
                public String getQuery() {
                    return q;
                }

                @Override
                public String getCountry() {
                    return c;
                }

                @Override
                public TypeFilter getTypeFilter() {
                    return f;
                }

                @Override
                public AutocompleteSessionToken getSessionToken() {
                    return t;
                }
            };
        }
    }
}
