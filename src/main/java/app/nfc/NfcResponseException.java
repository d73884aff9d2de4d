/*
 * Checked exception for a missing or malformed card response, carrying either a message or a
 * cause.
 */
package app.nfc;

public class NfcResponseException extends Exception {

    public NfcResponseException(String detailMessage) {
        super(detailMessage);
    }

    public NfcResponseException(Throwable cause) {
        super(cause);
    }

    public NfcResponseException() {
    }
}
