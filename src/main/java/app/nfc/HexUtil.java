/*
 * Converts between byte arrays and uppercase hexadecimal text at two characters per byte, high
 * nibble first; parsing accepts either letter case.
 */
package app.nfc;

public class HexUtil {

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static int hexDigitValue(char ch) {
        if ('0' <= ch && ch <= '9') {
            return ch - '0';
        } else if ('A' <= ch && ch <= 'F') {
            return (10 + ch) - 'A';
        } else if ('a' <= ch && ch <= 'f') {
            return (10 + ch) - 'a';
        }
        // Any other character yields -1, which fromHex treats as invalid.
        return -1;
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        int i = 0;
        int len = data.length;
        while (i < len) {
            // Masking after the shift drops sign-extended bits, so byte 0xA5 (-91) gives indices
            // 10 and then 5, producing "A5".
            sb.append(HEX_DIGITS[(data[i] >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
            i++;
        }
        return sb.toString();
    }

    public static byte[] fromHex(String s) {
        int len = s.length();
        // An odd length cannot split into whole bytes, so "ABC" is rejected.
        if (len % 2 != 0) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: " + s);
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int h = hexDigitValue(s.charAt(i));
            int l = hexDigitValue(s.charAt(i + 1));
            if (h == -1 || l == -1) {
                throw new IllegalArgumentException("contains illegal character for hexBinary: " + s);
            }
            // For "7f", h is 7 and l is 15, giving 127.
            data[i / 2] = (byte) (h * 16 + l);
        }
        return data;
    }
}
