// Part of the Places SDK stand-in (no library class of this name): the PlacesClient that Places.createClient
// hands out. It stands in for the autocomplete server with a plain address list, one address a line:
//   placeId|country ISO code|types (Place.Type names, comma-separated)|primary text|secondary text
// read from, in this order: the file named by the system property "places.addresses", the classpath resource
// /places-addresses.txt, or the file stubs/places-addresses.txt under the working directory.
// Predictions: every typed word must start a word of the address (case-insensitive, ё = е); a set country must match
// (the callers pass Locale.getDefault().getCountry(); the list is "RU"); at most 5, in list order.
// Fetch place: the address ("primary, secondary") of a listed place id; an unknown id fails (NOT_FOUND).
// Tasks complete at once; their listeners run on the main thread.
package com.google.android.libraries.places.api;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class AddressListPlacesClient implements PlacesClient {
    static final String RESOURCE = "places-addresses.txt";
    private static final int MAX_PREDICTIONS = 5;

    static final class Address {
        final String placeId;
        final String country;
        final List<Place.Type> types;
        final String primary;
        final String secondary;
        final List<String> words;

        Address(String placeId, String country, List<Place.Type> types, String primary, String secondary) {
            this.placeId = placeId;
            this.country = country;
            this.types = types;
            this.primary = primary;
            this.secondary = secondary;
            this.words = words(primary + " " + secondary);
        }
    }

    private final List<Address> addresses;

    AddressListPlacesClient(List<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        c.e.a.b.q.j0<FindAutocompletePredictionsResponse> task = new c.e.a.b.q.j0<>();
        List<String> typed = words(request.getQuery() == null ? "" : request.getQuery());
        String country = request.getCountry();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!typed.isEmpty()) {
            for (Address address : addresses) {
                if (predictions.size() == MAX_PREDICTIONS) {
                    break;
                }
                if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(address.country)) {
                    continue;
                }
                if (matches(address.words, typed)) {
                    predictions.add(AutocompletePrediction.of(address.placeId, address.types, address.primary,
                            address.secondary, typed));
                }
            }
        }
        task.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        return task;
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        c.e.a.b.q.j0<FetchPlaceResponse> task = new c.e.a.b.q.j0<>();
        for (Address address : addresses) {
            if (address.placeId.equals(request.getPlaceId())) {
                String formatted = address.secondary.isEmpty() ? address.primary : address.primary + ", " + address.secondary;
                task.setResult(FetchPlaceResponse.newInstance(Place.of(address.placeId, formatted)));
                return task;
            }
        }
        // The task fails with a plain IllegalArgumentException, not the ApiException with a status
        // code that the library's task fails with.
        task.setException(new IllegalArgumentException("NOT_FOUND: no place with id " + request.getPlaceId()));
        return task;
    }

    private static boolean matches(List<String> addressWords, List<String> typed) {
        for (String word : typed) {
            boolean found = false;
            for (String candidate : addressWords) {
                if (candidate.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).replace('ё', 'е').split("[^\\p{L}\\p{Nd}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    static List<Address> loadAddresses() {
        try (InputStream in = open()) {
            if (in == null) {
                return Collections.emptyList();
            }
            List<Address> list = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|", -1);
                if (parts.length != 5) {
                    continue;
                }
                List<Place.Type> types = new ArrayList<>();
                for (String type : parts[2].split(",")) {
                    if (!type.trim().isEmpty()) {
                        types.add(Place.Type.valueOf(type.trim()));
                    }
                }
                list.add(new Address(parts[0].trim(), parts[1].trim(), Collections.unmodifiableList(types),
                        parts[3].trim(), parts[4].trim()));
            }
            return Collections.unmodifiableList(list);
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    private static InputStream open() throws IOException {
        String path = System.getProperty("places.addresses");
        if (path != null && new File(path).isFile()) {
            return new FileInputStream(path);
        }
        InputStream resource = AddressListPlacesClient.class.getResourceAsStream("/" + RESOURCE);
        if (resource != null) {
            return resource;
        }
        File file = new File("stubs", RESOURCE);
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
