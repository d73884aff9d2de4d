/*
 * Checked exception for NFC failures, with or without a message.
 */
package app.nfc;

public class NfcException extends Exception {

    public NfcException(String detailMessage) {
        super(detailMessage);
    }

    public NfcException() {
    }
}
