/*
 * Pins HexUtil's conversions: fromHex accepts either letter case and toHex answers in upper case.
 * Input of odd length or with a non-hex character makes fromHex throw IllegalArgumentException.
 */
package app.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilTest {

    @Test
    public void apduBytesRoundTripThroughHex() {
        byte[] select = HexUtil.fromHex("00a4040007A0000000031010");
        assertEquals("00A4040007A0000000031010", HexUtil.toHex(select));
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x7f}, HexUtil.fromHex("a57F"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void oddLengthIsRefused() {
        HexUtil.fromHex("123");
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonHexCharacterIsRefused() {
        HexUtil.fromHex("0g");
    }
}
