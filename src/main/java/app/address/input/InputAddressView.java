/*
 * Operations the address presenter calls on its screen: replace the input with a full address,
 * extend a partial one, or show a new list of predictions.
 */
package app.address.input;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import app.mvp.core.MvpView;

public interface InputAddressView extends MvpView {

    void setPlace(String place);

    void setContinuePlace(String place);

    void showPredictions(List<AutocompletePrediction> predictions);

}
