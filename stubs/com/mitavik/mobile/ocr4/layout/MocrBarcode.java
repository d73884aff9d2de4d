// Stand-in for the document capture SDK's MocrBarcode (com.mitavik.mobile.ocr4.layout): a barcode found in
// a layout, written from its callers (MocrLayout, RecognitionContext, RecognitionManager).
package com.mitavik.mobile.ocr4.layout;

import java.io.Serializable;

public final class MocrBarcode implements Cloneable, Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public Object clone() {
        return new MocrBarcode();
    }
}
