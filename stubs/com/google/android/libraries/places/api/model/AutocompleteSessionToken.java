// Stand-in for the Places SDK's AutocompleteSessionToken: a random id tying the predictions of one typing
// session to the place fetch that ends it.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public abstract class AutocompleteSessionToken {

    public static AutocompleteSessionToken newInstance() {
        final String id = UUID.randomUUID().toString();
        return new AutocompleteSessionToken() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
