/*
 * Gson-mapped invoice with amount, payment title and description, contact phone and email, and the
 * ActivationParams it belongs to.
 */
package app.model.base;

import com.google.gson.annotations.SerializedName;

import app.model.activation.request.ActivationParams;

/**
 * Unlike the activation models, this class does not implement Serializable.
 */
public class InvoiceData {

    @SerializedName("invoiceID")
    public int invoiceId;
    @SerializedName("value")
    public float value;
    @SerializedName("paymentTitle")
    public String paymentTitle;
    @SerializedName("paymentDescription")
    public String paymentDescription;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;

    /**
     * ActivationParams carries its own invoiceID, so the id can appear at both levels.
     */
    @SerializedName("activation")
    public ActivationParams activation;
}
