package app.nfc;

/**
 * A command APDU (ISO 7816-4): class, instruction, two parameters, optional data and the expected
 * reply length. code is the instruction, used to name the command in errors.
 */
public class ApduCommand {

    public final int cla;
    public final int code;
    public final int p1;
    public final int p2;
    public final byte[] data;
    /**
     * Expected reply length; 0 asks for as much as the card has (Le = 00), -1 sends no Le.
     */
    public final int le;

    public ApduCommand(int cla, int code, int p1, int p2, byte[] data, int le) {
        this.cla = cla;
        this.code = code;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    /**
     * Short encoding: CLA INS P1 P2 [Lc data] [Le]. Data longer than 255 bytes is not supported.
     */
    public byte[] toBytes() {
        int dataLength = data == null ? 0 : data.length;
        if (dataLength > 255) {
            throw new IllegalArgumentException("command data too long: " + dataLength);
        }
        int length = 4 + (dataLength > 0 ? 1 + dataLength : 0) + (le >= 0 ? 1 : 0);
        FixedBufferStream stream = new FixedBufferStream(length);
        stream.writeByte((byte) cla);
        stream.writeByte((byte) code);
        stream.writeByte((byte) p1);
        stream.writeByte((byte) p2);
        if (dataLength > 0) {
            stream.writeByte((byte) dataLength);
            stream.write(data);
        }
        if (le >= 0) {
            stream.writeByte((byte) le);
        }
        return stream.buffer;
    }
}
