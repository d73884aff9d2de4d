/*
 * Gson reads and writes each public field under the key its SerializedName gives, so JSON
 * invoiceID fills invoiceId; the class is also Serializable.
 */
package app.model.commission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivationInvoice implements Serializable {
    @SerializedName("invoiceID")
    public int invoiceId;

    @SerializedName("activationID")
    public int activationId;

    @SerializedName("userID")
    public int userId;

    @SerializedName("phone")
    public String phone;

    @SerializedName("value")
    public float value;

    @SerializedName("commission")
    public float commission;


}
