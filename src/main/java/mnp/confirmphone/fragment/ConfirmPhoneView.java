package mnp.confirmphone.fragment;

import app.mvp.core.MvpView;

/**
 * интерфейс ввода номера телефона
 */

public interface ConfirmPhoneView extends MvpView {

    /**
     * Passes on the phone once a code has been sent to it.
     */
    void submitPhone(String phone1);
}
