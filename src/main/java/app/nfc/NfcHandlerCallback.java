package app.nfc;

import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Runs on the NFC reading thread. Message 0 (sent on pause) ends the thread; message 1 carries a
 * discovered Tag, whose card number and expiry are read over IsoDep and reported on the main thread.
 */
public class NfcHandlerCallback implements Handler.Callback {

    public final NfcForegroundHelper helper;
    public final Looper looper;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NfcHandlerCallback(NfcForegroundHelper helper, Looper looper) {
        this.helper = helper;
        this.looper = looper;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                looper.quit();
                return true;
            case 1:
                readCard((Tag) message.obj);
                return true;
            default:
                return false;
        }
    }

    /**
     * The callbacks are read when the result is delivered, so a screen destroyed meanwhile (which
     * clears them) gets nothing.
     */
    public void readCard(Tag tag) {
        TagReader reader = helper.tagReader != null ? helper.tagReader : new TagReader();
        try {
            final Bundle result = reader.execute(tag, new CardReadOperation());
            mainHandler.post(() -> {
                if (helper.callback != null) {
                    helper.callback.onResult(result);
                }
            });
        } catch (Exception exception) {
            mainHandler.post(() -> {
                if (helper.errorListener != null) {
                    helper.errorListener.onError(exception);
                }
            });
        }
    }

    /**
     * Reads a payment card the way a contactless terminal starts a transaction (EMV): select the
     * payment application (from the PPSE directory, else a known AID), GET PROCESSING OPTIONS, then
     * the records the card lists, until the track 2 data or the PAN with its expiry date turn up.
     */
    public static class CardReadOperation implements ApduOperation<Bundle> {

        static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);

        /**
         * Tried after the applications the PPSE lists: Mir, Visa, Visa Electron, Mastercard, Maestro.
         */
        static final String[] KNOWN_AIDS = {
                "A0000006581010", "A0000000031010", "A0000000032010", "A0000000041010", "A0000000043060"
        };

        @Override
        public Bundle execute(CardChannel channel) throws NfcException {
            List<byte[]> aids = new ArrayList<>();
            ApduResponse directory = send(channel, select(PPSE));
            if (directory.isSuccess()) {
                Tlv.collect(directory.data, 0x4F, aids);
            }
            for (String known : KNOWN_AIDS) {
                byte[] aid = HexUtil.fromHex(known);
                if (!contains(aids, aid)) {
                    aids.add(aid);
                }
            }
            for (byte[] aid : aids) {
                ApduResponse selected = send(channel, select(aid));
                if (!selected.isSuccess()) {
                    continue;
                }
                String[] card = readApplication(channel, selected.data);
                if (card != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("card_number", card[0]);
                    bundle.putString("expire_date", card[1]);
                    return bundle;
                }
            }
            throw new NfcException("no card number found on the card");
        }

        /**
         * Returns {number, expiry} or null when this application does not give them.
         */
        static String[] readApplication(CardChannel channel, byte[] fci) {
            byte[] pdolData = dolData(Tlv.find(fci, 0x9F38));
            byte[] gpoData = new byte[pdolData.length + 2];
            gpoData[0] = (byte) 0x83;
            gpoData[1] = (byte) pdolData.length;
            System.arraycopy(pdolData, 0, gpoData, 2, pdolData.length);
            ApduResponse options = send(channel, new ApduCommand(0x80, 0xA8, 0x00, 0x00, gpoData, 0));
            if (!options.isSuccess()) {
                return null;
            }
            // Format 2 (tag 77) may already carry the card data.
            String[] card = cardData(options.data);
            if (card != null) {
                return card;
            }
            byte[] afl;
            byte[] format1 = Tlv.find(options.data, 0x80);
            if (format1 != null) {
                // format 1: 2 bytes of AIP, then the AFL
                afl = format1.length > 2 ? Arrays.copyOfRange(format1, 2, format1.length) : new byte[0];
            } else {
                afl = Tlv.find(options.data, 0x94);
            }
            if (afl == null) {
                return null;
            }
            // Each AFL entry: SFI << 3, first record, last record, records for offline authentication.
            for (int i = 0; i + 3 < afl.length; i += 4) {
                int sfi = (afl[i] & 0xFF) >> 3;
                int first = afl[i + 1] & 0xFF;
                int last = afl[i + 2] & 0xFF;
                for (int record = first; record <= last && record > 0; record++) {
                    ApduResponse read = send(channel, new ApduCommand(0x00, 0xB2, record, (sfi << 3) | 4, null, 0));
                    if (read.isSuccess()) {
                        card = cardData(read.data);
                        if (card != null) {
                            return card;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Track 2 equivalent data (57, or Mastercard's 9F6B): PAN, separator D, YYMM. Otherwise the
         * PAN (5A, padded with F) and the expiry date (5F24, YYMMDD).
         */
        static String[] cardData(byte[] data) {
            byte[] track2 = Tlv.find(data, 0x57);
            if (track2 == null) {
                track2 = Tlv.find(data, 0x9F6B);
            }
            if (track2 != null) {
                String hex = HexUtil.toHex(track2);
                int separator = hex.indexOf('D');
                if (separator > 0 && hex.length() >= separator + 5) {
                    return new String[]{hex.substring(0, separator), expiry(hex.substring(separator + 1, separator + 5))};
                }
            }
            byte[] pan = Tlv.find(data, 0x5A);
            byte[] expiryDate = Tlv.find(data, 0x5F24);
            if (pan != null && expiryDate != null && expiryDate.length >= 2) {
                String number = HexUtil.toHex(pan);
                int padding = number.indexOf('F');
                if (padding >= 0) {
                    number = number.substring(0, padding);
                }
                return new String[]{number, expiry(HexUtil.toHex(expiryDate).substring(0, 4))};
            }
            return null;
        }

        /**
         * YYMM to MM/YY, e.g. 2712 gives 12/27.
         */
        static String expiry(String yymm) {
            return yymm.substring(2, 4) + "/" + yymm.substring(0, 2);
        }

        static ApduCommand select(byte[] name) {
            return new ApduCommand(0x00, 0xA4, 0x04, 0x00, name, 0);
        }

        /**
         * Sends a command, repeating it with the right length on 6Cxx and fetching the rest of the
         * reply with GET RESPONSE on 61xx.
         */
        static ApduResponse send(CardChannel channel, ApduCommand command) {
            ApduResponse response = channel.transceive(command);
            if (((response.status >> 8) & 0xFF) == 0x6C) {
                response = channel.transceive(new ApduCommand(command.cla, command.code, command.p1, command.p2,
                        command.data, response.status & 0xFF));
            }
            byte[] data = response.data;
            while (((response.status >> 8) & 0xFF) == 0x61) {
                response = channel.transceive(new ApduCommand(0x00, 0xC0, 0x00, 0x00, null, response.status & 0xFF));
                data = concat(data, response.data);
            }
            response.data = data;
            return response;
        }

        /**
         * Values for the card's data object list (PDOL): the tags a terminal sets, the rest zeros.
         */
        static byte[] dolData(byte[] dol) {
            if (dol == null) {
                return new byte[0];
            }
            byte[] result = new byte[0];
            int i = 0;
            while (i < dol.length) {
                int first = dol[i++] & 0xFF;
                int tag = first;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        if (i >= dol.length) {
                            return result;
                        }
                        next = dol[i++] & 0xFF;
                        tag = (tag << 8) | next;
                    } while ((next & 0x80) != 0);
                }
                if (i >= dol.length) {
                    return result;
                }
                int length = dol[i++] & 0xFF;
                byte[] value = terminalValue(tag);
                if (value == null || value.length != length) {
                    value = new byte[length];
                }
                result = concat(result, value);
            }
            return result;
        }

        static byte[] terminalValue(int tag) {
            switch (tag) {
                case 0x9F66:
                    // terminal transaction qualifiers: contactless EMV (qVSDC), contact chip,
                    // online PIN and signature supported
                    return new byte[]{0x36, 0x00, 0x40, 0x00};
                case 0x9F1A:
                case 0x5F2A:
                    // country and currency: 643 (Russia, rouble)
                    return new byte[]{0x06, 0x43};
                case 0x9A: {
                    Calendar now = Calendar.getInstance();
                    return new byte[]{bcd(now.get(Calendar.YEAR) % 100), bcd(now.get(Calendar.MONTH) + 1),
                            bcd(now.get(Calendar.DAY_OF_MONTH))};
                }
                case 0x9F37: {
                    byte[] unpredictable = new byte[4];
                    new SecureRandom().nextBytes(unpredictable);
                    return unpredictable;
                }
                default:
                    return null;
            }
        }

        static byte bcd(int value) {
            return (byte) (((value / 10) << 4) | (value % 10));
        }

        static byte[] concat(byte[] a, byte[] b) {
            if (a == null) {
                return b;
            }
            if (b == null) {
                return a;
            }
            byte[] result = Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, result, a.length, b.length);
            return result;
        }

        static boolean contains(List<byte[]> list, byte[] value) {
            for (byte[] item : list) {
                if (Arrays.equals(item, value)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * BER-TLV as used by payment cards: multi-byte tags, short and long lengths, constructed
     * objects searched recursively.
     */
    public static final class Tlv {

        private Tlv() {
        }

        /**
         * The value of the first object with this tag, or null.
         */
        static byte[] find(byte[] data, int wanted) {
            List<byte[]> found = new ArrayList<>();
            collect(data, wanted, found);
            return found.isEmpty() ? null : found.get(0);
        }

        static void collect(byte[] data, int wanted, List<byte[]> out) {
            if (data != null) {
                collect(data, 0, data.length, wanted, out);
            }
        }

        static void collect(byte[] d, int start, int end, int wanted, List<byte[]> out) {
            int i = start;
            while (i < end) {
                int first = d[i++] & 0xFF;
                if (first == 0x00 || first == 0xFF) {
                    // padding between objects
                    continue;
                }
                int tag = first;
                if ((first & 0x1F) == 0x1F) {
                    int next;
                    do {
                        if (i >= end) {
                            return;
                        }
                        next = d[i++] & 0xFF;
                        tag = (tag << 8) | next;
                    } while ((next & 0x80) != 0);
                }
                if (i >= end) {
                    return;
                }
                int length = d[i++] & 0xFF;
                if (length == 0x80) {
                    return;
                }
                if (length > 0x80) {
                    int count = length & 0x7F;
                    length = 0;
                    for (int k = 0; k < count; k++) {
                        if (i >= end) {
                            return;
                        }
                        length = (length << 8) | (d[i++] & 0xFF);
                    }
                }
                if (length < 0 || i + length > end) {
                    return;
                }
                if (tag == wanted) {
                    out.add(Arrays.copyOfRange(d, i, i + length));
                } else if ((first & 0x20) != 0) {
                    collect(d, i, i + length, wanted, out);
                }
                i += length;
            }
        }
    }
}
