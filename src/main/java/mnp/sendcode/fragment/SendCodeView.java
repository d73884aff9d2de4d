package mnp.sendcode.fragment;

import app.model.activation.request.MnpOperatorInfo;
import app.mvp.core.MvpView;

/**
 * Интерфейс ввода кода для отправки смс
 */

public interface SendCodeView extends MvpView {

    /**
     * Empties the entered code, e.g. after a failed check. Does nothing when there is no text.
     */
    void clearCode();

    void submitCode(MnpOperatorInfo info);

    void showRepeatMessage();
}
