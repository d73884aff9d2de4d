/*
 * Callbacks the address presenter uses to show Places predictions, fill the address field and hand
 * activation info onward.
 */
package app.activation.address;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface AddressView extends MvpView {
    void showPredictions(List<AutocompletePrediction> predictions);

    void showError(ActivationInfo activationInfo);

    void setPlace(String place);

    void setContinuePlace(String place);
}
