/*
 * Gson-mapped, Serializable user on an activation. It holds the document type both as an id and as
 * a DocumentType object, and the document fields as label and value pairs.
 */
package app.model.activation.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.documents.DocumentType;

public class ActivationUser implements Serializable {

    @SerializedName("userid")
    public int userId;
    @SerializedName("documenttypeid")
    public int documentTypeId;
    @SerializedName("userStateID")
    public int userStateId;
    @SerializedName("documentData")
    public List<DocumentEntry> documentData;
    @SerializedName("documentType")
    public DocumentType documentType;

    /**
     * True only when userStateId is exactly 1. Any other value, including the default 0 when the
     * key is absent, counts as inactive.
     */
    public boolean isActive() {
        return userStateId == 1;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ActivationUser.
     */
    public class DocumentEntry implements Serializable {

        @SerializedName("value")
        public String value;
        @SerializedName("label")
        public String label;
    }
}
