// Stand-in for the document capture SDK's MocrTextBlock (com.mitavik.mobile.ocr4.layout): a block of text
// lines, written from its callers (MocrLayout, RecognitionCoreAPI, FrameMerger).
package com.mitavik.mobile.ocr4.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MocrTextBlock implements Cloneable, Serializable {
    public static final long serialVersionUID = 1L;

    private ArrayList<MocrTextLine> textLines = new ArrayList<>();

    public void addTextLine(MocrTextLine textLine) {
        textLines.add(textLine);
    }

    public Collection<MocrTextLine> getTextLines() {
        return textLines;
    }

    /** The lines' texts joined with line breaks. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (MocrTextLine line : textLines) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line.getText());
        }
        return text.toString();
    }

    @Override
    public Object clone() {
        MocrTextBlock clone = new MocrTextBlock();
        for (MocrTextLine line : textLines) {
            clone.addTextLine((MocrTextLine) line.clone());
        }
        return clone;
    }
}
