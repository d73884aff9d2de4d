// Stand-in for the document capture SDK's TranslationDictionaryData (com.mitavik.mobile.ocr4): an API shape,
// written from its caller (RecognitionContext, which receives a DataArray from Engine as this type).
package com.mitavik.mobile.ocr4;

public interface TranslationDictionaryData {
    long getPointerToNativeArray();
}
