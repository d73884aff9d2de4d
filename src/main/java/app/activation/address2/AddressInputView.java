/*
 * Operations the address presenter and the submit callbacks call to update the address screen,
 * implemented by AddressInputFragment.
 */
package app.activation.address2;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface AddressInputView extends MvpView {
    void setPlace(String place);
    void setContinuePlace(String place);
    void showResult(ActivationInfo service);
    void showPredictions(List<AutocompletePrediction> locations);
}
