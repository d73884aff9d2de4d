// Stand-in for the document capture SDK's MocrTextAreasOnPhoto (com.mitavik.mobile.ocr4.layout): the text
// areas found on one frame, written from its callers (RecognitionContext, RecognitionService,
// DataCaptureService, FrameMerger).
package com.mitavik.mobile.ocr4.layout;

import com.mitavik.mobile.ocr4.NativeObject;

import java.util.ArrayList;
import java.util.Collection;

public final class MocrTextAreasOnPhoto extends NativeObject {
    private final ArrayList<MocrTextAreaOnPhoto> textAreas = new ArrayList<>();

    public void addTextArea(MocrTextAreaOnPhoto textArea) {
        textAreas.add(textArea);
    }

    public Collection<MocrTextAreaOnPhoto> getTextAreas() {
        return textAreas;
    }
}
