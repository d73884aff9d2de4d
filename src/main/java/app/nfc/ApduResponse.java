package app.nfc;

/**
 * A card reply: the status word (the last two bytes, e.g. 0x9000 for success) and the data before
 * it, which stays null for a status-only reply.
 */
public class ApduResponse {

    public static final short STATUS_OK = (short) 0x9000;

    public short status;
    public byte[] data;

    public boolean isSuccess() {
        return status == STATUS_OK;
    }
}
