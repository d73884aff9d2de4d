/*
 * Holds one scan's results: pattern and MRZ strings, the recognized fields, three photo files and
 * an authorization flag. Equality covers every field, comparing the files by path.
 */
package app.documents;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ScannedDocumentData implements Serializable {

    public String pattern;
    public String mrzCode;

    public List<Field> fieldsDocument;

    public File photoOneSideDocument;
    public File photoTwoSideDocument;
    public File photoRegistrationDocument;

    public boolean isAuthorizationData = false;
}
