package registration.accept.fragment;

import app.mvp.core.MvpView;

/**
 * Контракт этапа подтверждения
 * The confirmation step contract
 */
public interface RegistrationAcceptView extends MvpView {

    /**
     * Отобразить ошибку
     * Show error message
     *
     * @param errorCode            error code
     * @param maskedNumberFormated phone number
     */
    void showErrorMessage(int errorCode, String maskedNumberFormated);

    /**
     * Завершить прогресс
     * Completing progress
     */
    void hideLoader();
}
