/*
 * Callbacks for the photo step to preview a captured bitmap and report a saved photo.
 */
package app.activation.photo;

import android.graphics.Bitmap;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface PhotoView extends MvpView {

    void showPhoto(Bitmap bitmap);

    void onPhotoSaved(boolean isPassportAddress, ActivationInfo operator);
}
