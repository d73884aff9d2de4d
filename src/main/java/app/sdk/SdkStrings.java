package app.sdk;

import tele2.id.abonent.R;

/**
 * Texts of the NFC card scan screen.
 */
public final class SdkStrings {

    /**
     * Title of the dialog shown when NFC is turned off.
     */
    public static final int acq_nfc_is_disable = R.string.acq_nfc_is_disable;

    /**
     * Its message: NFC has to be turned on in the settings.
     */
    public static final int acq_nfc_need_enable = R.string.acq_nfc_need_enable;

    private SdkStrings() {
    }
}
