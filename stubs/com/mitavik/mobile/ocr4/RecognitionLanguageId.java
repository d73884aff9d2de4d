// Stand-in for the document capture SDK's RecognitionLanguageId marker annotation (com.mitavik.mobile.ocr4),
// written from its use in UserRecognitionLanguage. It only marks ints that hold a language id.
package com.mitavik.mobile.ocr4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecognitionLanguageId {
}
