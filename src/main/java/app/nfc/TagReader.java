/*
 * Runs an operation against an NFC tag over IsoDep. execute connects the tag, hands the shared
 * transport to the operation, and closes the connection whether or not the operation succeeds.
 * IsoDepTransport sends each command and splits the reply into data and the two trailing status
 * bytes. Checked failures escape without being declared, through sneakyThrow.
 */
package app.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

public class TagReader {

    public CardChannel transport = new IsoDepTransport();

    @SuppressWarnings("unchecked")
    public <T> T execute(Tag tag, TagOperation<T> operation) {
        try {
            // Both casts assume the operation is an ApduOperation and that transport still holds
            // an IsoDepTransport.
            ApduOperation apduOperation = (ApduOperation) operation;
            IsoDepTransport isoDepTransport = (IsoDepTransport) transport;
            try {
                IsoDep isoDep = IsoDep.get(tag);
                isoDepTransport.isoDep = isoDep;
                // A tag without IsoDep support yields null; the field is assigned first, so
                // close() in the finally block sees null and does nothing.
                if (isoDep == null) {
                    throw new IOException("tag not supported");
                }
                // Each exchange may wait up to 500 ms before failing.
                isoDepTransport.isoDep.setTimeout(500);
                isoDepTransport.isoDep.connect();
                return (T) apduOperation.execute(transport);
            } finally {
                try {
                    transport.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    public static class IsoDepTransport implements CardChannel {
        public IsoDep isoDep;

        @Override
        public ApduResponse transceive(ApduCommand apduCommand) {
            byte[] result = null;
            try {
                result = isoDep.transceive(apduCommand.toBytes());
                if (result == null) {
                    throw new NfcResponseException(new NullPointerException("bytes is null, for request code " + apduCommand.code));
                }
                if (result.length < 2) {
                    throw new NfcResponseException("incorrect response status " + HexUtil.toHex(result) + ", for request code " + apduCommand.code);
                }
                ApduResponse response = new ApduResponse();
                short status = 0;
                // The last two bytes form the status, so the reply 6F 10 90 00 gives status 0x9000
                // and data 6F 10.
                status |= (result[result.length - 2] & 0xFF) << 8;
                status |= (result[result.length - 1] & 0xFF);
                response.status = status;
                // When the reply holds only the two status bytes, data is left unassigned.
                if (result.length > 2) {
                    response.data = new byte[result.length - 2];
                    System.arraycopy(result, 0, response.data, 0, result.length - 2);
                }
                return response;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void close() throws IOException {
            if (isoDep != null) {
                isoDep.close();
            }
        }
    }
}
