// Stand-in for the Places SDK's FindAutocompletePredictionsResponse: the predictions for the typed text.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FindAutocompletePredictionsResponse {

    public abstract List<AutocompletePrediction> getAutocompletePredictions();

    public static FindAutocompletePredictionsResponse newInstance(List<AutocompletePrediction> predictions) {
        final List<AutocompletePrediction> list = Collections.unmodifiableList(new ArrayList<>(predictions));
        return new FindAutocompletePredictionsResponse() {
            @Override
            public List<AutocompletePrediction> getAutocompletePredictions() {
                return list;
            }
        };
    }
}
