// Stand-in for the document capture SDK's NativeObject (com.mitavik.mobile.ocr4): base of recognition
// results (MocrLayout, MocrBusinessCard, MocrTextAreasOnPhoto), written from its callers. Plain stand-in:
// in the SDK such a result is backed by native engine data; here it only remembers the RecognitionContext
// that produced it.
package com.mitavik.mobile.ocr4;

public class NativeObject {
    private RecognitionContext recognitionContext;

    public void setRecognitionContext(RecognitionContext recognitionContext) {
        this.recognitionContext = recognitionContext;
    }

    public RecognitionContext getRecognitionContext() {
        return recognitionContext;
    }
}
