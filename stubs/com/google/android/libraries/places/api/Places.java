// Stand-in for the Places SDK's entry point com.google.android.libraries.places.api.Places. Working replacement
// of the autocomplete server: createClient returns a client (AddressListPlacesClient) that answers predictions
// and place fetches from a short made-up address list (stubs/places-addresses.txt). As in the SDK, initialize
// must come first.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static volatile boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new AddressListPlacesClient(AddressListPlacesClient.loadAddresses());
    }
}
