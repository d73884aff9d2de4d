// Stand-in for the document capture SDK's MocrTextLine (com.mitavik.mobile.ocr4.layout): a recognized text
// line (its characters and bounding rectangle), written from its callers (MocrBcrField, MocrBcrComponent,
// MocrTextAreaOnPhoto, RecognitionCoreAPI, DataCaptureCoreAPI, DataCaptureService, RecognitionService).
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MocrTextLine implements Cloneable, Serializable {
    public static final long serialVersionUID = 1L;

    private ArrayList<MocrCharacter> characters = new ArrayList<>();
    // android.graphics.Rect is not Serializable, so it is written as four ints.
    private transient Rect rect = new Rect();

    public void addCharacter(MocrCharacter character) {
        characters.add(character);
    }

    public Collection<MocrCharacter> getCharacters() {
        return characters;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setRect(int left, int top, int right, int bottom) {
        this.rect = new Rect(left, top, right, bottom);
    }

    /** The characters' text. */
    public String getText() {
        StringBuilder text = new StringBuilder(characters.size());
        for (MocrCharacter character : characters) {
            text.append(character.getUnicode());
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getText();
    }

    @Override
    public Object clone() {
        MocrTextLine clone = new MocrTextLine();
        for (MocrCharacter character : characters) {
            clone.addCharacter((MocrCharacter) character.clone());
        }
        clone.rect = new Rect(rect);
        return clone;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(rect.left);
        out.writeInt(rect.top);
        out.writeInt(rect.right);
        out.writeInt(rect.bottom);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        rect = new Rect();
        rect.left = in.readInt();
        rect.top = in.readInt();
        rect.right = in.readInt();
        rect.bottom = in.readInt();
    }
}
