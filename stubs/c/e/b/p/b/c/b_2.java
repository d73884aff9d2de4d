// Stand-in for Firebase ML Kit's FirebaseVisionBarcodeDetector (obfuscated name c.e.b.p.b.c.b_2; a(app, options)
// = create, a(image) = detectInImage). Working replacement: hands the NV21 frame's luminance plane on to ZXing
// (com.google.zxing:core) and reports the decoded barcode with ML Kit's format number. The returned task completes
// at once; its listeners run on their executor.
package c.e.b.p.b.c;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike ML Kit's detector, which can report several barcodes in one frame and limits formats to
 * those set in its options, this stub ignores the app and options given to create and reports at
 * most one barcode per frame: the first one ZXing finds, trying the frame upright and then turned
 * a quarter clockwise.
 */
public class b_2 implements Closeable {
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean closed;

    private b_2() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public static b_2 a(Object app, Object options) {
        return new b_2();
    }

    public c.e.a.b.q.k_2<List<a_2>> a(c.e.b.p.b.e.a_2 image) {
        c.e.a.b.q.j0<List<a_2>> task = new c.e.a.b.q.j0<>();
        if (closed) {
            task.setException(new IllegalStateException("Detector is closed"));
            return task;
        }
        try {
            task.setResult(decode(image));
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    private synchronized List<a_2> decode(c.e.b.p.b.e.a_2 image) {
        c.e.b.p.b.e.b_2 metadata = image.getMetadata();
        int width = metadata.width;
        int height = metadata.height;
        byte[] data = image.getData();
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = tryDecode(source);
        if (result == null) {
            // 1D codes need the bars across the scan lines: try the frame turned a quarter.
            result = tryDecode(new PlanarYUVLuminanceSource(rotate(data, width, height), height, width, 0, 0, height, width, false));
        }
        if (result == null) {
            return Collections.emptyList();
        }
        List<a_2> barcodes = new ArrayList<>(1);
        barcodes.add(new a_2(result.getText(), format(result.getBarcodeFormat())));
        return barcodes;
    }

    private Result tryDecode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The luminance plane turned a quarter clockwise. */
    private static byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                rotated[col * height + (height - 1 - row)] = data[row * width + col];
            }
        }
        return rotated;
    }

    /** ML Kit's format numbers. */
    private static int format(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return 1;
            case CODE_39: return 2;
            case CODE_93: return 4;
            case CODABAR: return 8;
            case DATA_MATRIX: return 16;
            case EAN_13: return 32;
            case EAN_8: return 64;
            case ITF: return 128;
            case QR_CODE: return 256;
            case UPC_A: return 512;
            case UPC_E: return 1024;
            case PDF_417: return 2048;
            case AZTEC: return 4096;
            default: return -1;
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
