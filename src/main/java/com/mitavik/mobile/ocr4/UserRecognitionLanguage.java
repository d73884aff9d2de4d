/*
 * Holds a recognition language id paired with an optional dictionary name, which getFileName
 * returns. hasDictionary is true exactly when the name is non-null, and the object never reports
 * keywords or a language group. Two instances are equal when their ids match and their names are
 * both null or equal. The hash uses only the id, which stays consistent with equals.
 */
package com.mitavik.mobile.ocr4;

public class UserRecognitionLanguage implements IRecognitionLanguage {

    public final int id;

    public final String dictionaryName;

    public UserRecognitionLanguage(@RecognitionLanguageId int id, String dictionaryName) {
        this.id = id;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public @RecognitionLanguageId int getLanguageId() {
        return id;
    }

    @Override
    public String getFileName() {
        return dictionaryName;
    }

    @Override
    public boolean hasKeywords() {
        return false;
    }

    @Override
    public boolean hasDictionary() {
        return dictionaryName != null;
    }

    @Override
    public boolean isLanguagesGroup() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof UserRecognitionLanguage)) {
            UserRecognitionLanguage o = (UserRecognitionLanguage) obj;
            if (o.id == this.id) {
                // Null-safe comparison: (5, null) equals (5, null), while (5, "a") and (5, null)
                // differ even though both hash to 5.
                return (this.dictionaryName == null && o.dictionaryName == null) || (this.dictionaryName != null && this.dictionaryName.equals(o.dictionaryName));
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
