/*
 * Implemented by PhotoFragment and called to show a capture and to finish the step.
 */
package app.activation.photo2;

import android.graphics.Bitmap;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface PhotoView extends MvpView {
    void setPreviewBitmap(Bitmap bitmap);
    void showSaved(boolean isAddressAccepted, ActivationInfo service);
}
