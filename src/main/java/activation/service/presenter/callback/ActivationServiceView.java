package activation.service.presenter.callback;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationUser;
import app.mvp.core.MvpView;

/**
 * Контракт экрана активации услуги
 * Contract of the service activation screen
 */
public interface ActivationServiceView extends MvpView {

    /**
     * Отобразить активацию
     *
     * @param activationUser объект активации
     */
    void showService(ActivationUser activationUser);

    /**
     * Проверить на наличие активного этапа
     */
    boolean hasPendingStep();

    /**
     * Видимость загрузки
     *
     * @param visibility видимость загрузки
     */
    void setProgressVisible(boolean visibility);

    /**
     * Отобразить прогресс загрузки
     * Показать загрузку
     */
    void showProgress();

    /**
     * Отобразить выполненное состояние
     */
    void showSuccess();

    /**
     * Отобразить экран ретрая
     */
    void showRetry();

    /**
     * Завершить процесс
     */
    void finishFlow();

    /**
     * Отобразить оплату
     * Show payment
     */
    void showPayment();

    /**
     * Show dialog
     *
     * @param isHiding    first flag
     * @param hasProgress second flag
     * @param info        activation info
     */
    void showDialog(boolean isHiding, boolean hasProgress, ActivationInfo info);

    /**
     * Отобразить следующий шаг
     * Показать следующий шаг
     */
    void showNextScreen();

    /**
     * Отобразить ошибку
     * Показать ошибку
     */
    void showError();
}
