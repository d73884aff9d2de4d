/*
 * Plain Gson model whose public fields map to JSON keys through SerializedName, for example
 * commissionTypeID to commissionTypeId; unlike ActivationInvoice it is not Serializable.
 */
package app.model.commission;

import com.google.gson.annotations.SerializedName;

public class Commission {
    @SerializedName("commissionID")
    public int commissionId;

    @SerializedName("commissionTypeID")
    public int commissionTypeId;

    @SerializedName("value")
    public float value;

    @SerializedName("paymentStateID")
    public int paymentStateId;

    @SerializedName("termsAndConditions")
    public String termsAndConditions;

    @SerializedName("balanceReplenishmentLimit")
    public int balanceReplenishmentLimit;

}
