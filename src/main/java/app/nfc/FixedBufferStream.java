/*
 * Collects bytes into an array whose size is fixed at construction. Every write path ends in
 * writeByte, which advances position and throws an IOException that the signature does not declare
 * once the array is full.
 */
package app.nfc;

import java.io.IOException;
import java.io.OutputStream;

public class FixedBufferStream extends OutputStream {

    public byte[] buffer;
    public int position = 0;

    public FixedBufferStream(int length) {
        this.buffer = new byte[length];
    }

    public void writeByte(byte b) {
        try {
            // Overflow check: with length 4, the fifth byte finds position at 4 and fails, while
            // the four bytes already stored stay in buffer.
            if (position >= buffer.length) {
                throw new IOException("stream was teared");
            }
            buffer[position] = b;
            position++;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void write(int b) {
        // Writes the whole int as four bytes, most significant first, so 0x01020304 becomes 01 02
        // 03 04.
        writeByte((byte) ((b >> 24) & 0xFF));
        writeByte((byte) ((b >> 16) & 0xFF));
        writeByte((byte) ((b >> 8) & 0xFF));
        writeByte((byte) (b & 0xFF));
    }

    @Override
    public void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int position, int len) {
        for (int i = position; i < position + len; i++) {
            writeByte(bytes[i]);
        }
    }

    // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
