/*
 * Base for local data holders. Lombok generates its one-argument constructor, equals, hashCode and
 * toString.
 */
package app.model.base;

import app.documents.ScannedDocumentData;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@AllArgsConstructor
@ToString
public class BaseLocalData {

    public ScannedDocumentData scannedDocumentData;

}
