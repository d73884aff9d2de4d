// Stand-in for the document capture SDK's ImageLoadingFailedException (com.mitavik.mobile.ocr4),
// written from its callers (RecognitionContext, RecognitionService).
package com.mitavik.mobile.ocr4;

public class ImageLoadingFailedException extends Exception {
    public ImageLoadingFailedException(String message) {
        super(message);
    }
}
