/*
 * Lists the calls the signature presenter can make on its view, from the description text through
 * upload to navigation by ServiceState.
 */
package app.activation.service.signature;

import app.model.activation.ServiceState;
import app.mvp.core.MvpView;

public interface SignatureView extends MvpView {

    void showDescription(String description, String details);

    void showDefaultDescription();

    void uploadSignature();

    void showEmptyError();

    void showState(ServiceState state);
}
