/*
 * Contract the transfer observer uses to tell the screen that the porting request succeeded.
 */
package app.mnp.transfer.fragment;

import app.mvp.core.MvpView;

public interface MnpImplementTransferView extends MvpView {
    void onTransferSuccess();
}
