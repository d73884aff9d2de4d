/*
 * Gson model of a document type: a numeric id, a title and an ident string, each read from its
 * annotated JSON key.
 */
package app.documents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DocumentType implements Serializable {

    @SerializedName("documentTypeId")
    public int documentTypeId;

    @SerializedName("title")
    public String title;

    @SerializedName("ident")
    public String ident;
}
