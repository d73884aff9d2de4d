/*
 * Gson-mapped, Serializable parameter bundle that ties an invoice id to ActivationDetails, with an
 * auth token, partner name and activation options.
 */
package app.model.activation.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivationParams implements Serializable {
    @SerializedName("invoiceID")
    public int invoiceId;
    @SerializedName("activation")
    public ActivationDetails activation;
    /**
     * checkPartnerOrder and checkPhone are ints while the choice and MNP options are booleans, so
     * Gson expects numbers for the first two and true or false for the rest.
     */
    @SerializedName("checkPartnerOrder")
    public int checkPartnerOrder;
    @SerializedName("checkPhone")
    public int checkPhone;
    @SerializedName("authToken")
    public String authToken;
    @SerializedName("partner")
    public String partner;
    @SerializedName("choiceOfTariff")
    public boolean choiceOfTariff;
    @SerializedName("choiceOfRegion")
    public boolean choiceOfRegion;
    @SerializedName("MNP")
    public boolean mnp;
}
