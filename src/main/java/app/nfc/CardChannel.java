package app.nfc;

import java.io.IOException;

/**
 * A connection to a contactless card that exchanges APDUs.
 */
public interface CardChannel {

    /**
     * Sends one command and returns the card's reply.
     */
    ApduResponse transceive(ApduCommand apduCommand);

    void close() throws IOException;
}
