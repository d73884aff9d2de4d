// Stand-in for the document capture SDK's MocrPrebuiltLayoutInfo (com.mitavik.mobile.ocr4.layout): the
// layout sketch handed to RecognitionManager.RecognitionCallback.onPrebuiltWordsInfoReady. No caller reads
// it, so it has no members.
package com.mitavik.mobile.ocr4.layout;

public final class MocrPrebuiltLayoutInfo {
}
