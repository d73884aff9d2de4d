package app.documents;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DocumentType implements Serializable {

    /**
     * Set field by field with no constructor. Unassigned fields stay at 0 or null.
     */
    @c.e.c.d0.b_2("documentTypeId")
    public int documentTypeId;

    @c.e.c.d0.b_2("title")
    public String title;

    @c.e.c.d0.b_2("ident")
    public String ident;
}
