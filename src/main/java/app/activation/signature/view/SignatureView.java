/*
 * Signature view contract: showing the description, the empty-pad error, sending, and routing by
 * the activation state that the send returns.
 */
package app.activation.signature.view;

import app.model.activation.request.ActivationState;
import app.mvp.core.MvpView;

public interface SignatureView extends MvpView {

    void showDefaultDescription();

    void showDescription(String title, String description);

    void showEmptyError();

    void sendSignature();

    void showState(ActivationState state);
}
