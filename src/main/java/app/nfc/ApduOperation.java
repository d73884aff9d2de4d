package app.nfc;

/**
 * A card operation that runs as a sequence of APDU exchanges over an open channel.
 */
public interface ApduOperation<T> extends TagOperation<T> {

    T execute(CardChannel channel) throws NfcException;
}
