/*
 * One document field: its FieldType and a value, which stays null until it is assigned after
 * construction.
 */
package app.documents;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Field implements Serializable {

    public String value;

    public FieldType type;

    public Field(FieldType type) {
        this.type = type;
    }
}
