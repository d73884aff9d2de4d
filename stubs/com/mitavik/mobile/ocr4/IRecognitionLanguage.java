// Stand-in for the document capture SDK's IRecognitionLanguage (com.mitavik.mobile.ocr4): an API shape,
// written from its callers (RecognitionLanguage, UserRecognitionLanguage, RecognitionData, Engine).
package com.mitavik.mobile.ocr4;

public interface IRecognitionLanguage {
    int getLanguageId();

    String getFileName();

    boolean hasDictionary();

    boolean hasKeywords();

    boolean isLanguagesGroup();
}
