/*
 * Gson-mapped, Serializable activation record nested in ActivationParams. It carries the SIM
 * ICCID, phone, region, tariff, user, operator, decline reason, hash strings, passport address
 * flags, and the payment price and title.
 */
package app.model.activation.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.model.ActivationInfo;

public class ActivationDetails implements Serializable {

    @SerializedName("activationid")
    public int activationId;
    /**
     * The state is a plain int, unlike ActivationService's enum field. An unlisted value still
     * parses, and ActivationState.getState can convert it but throws on unknown ids.
     */
    @SerializedName("activationstateid")
    public int activationStateId;
    @SerializedName("operatorId")
    public int operatorId;
    @SerializedName("ICCID")
    public String iccid;
    @SerializedName("phone")
    public String phone;
    @SerializedName("regionID")
    public int regionId;
    @SerializedName("tariffID")
    public int tariffId;
    @SerializedName("tariff")
    public String tariff;
    @SerializedName("user")
    public ActivationUser user;
    @SerializedName("operator")
    public ActivationInfo operator;
    @SerializedName("contractDeclineReason")
    public String contractDeclineReason;
    @SerializedName("WSHashManualStateChange")
    public String wsHashManualStateChange;
    @SerializedName("WSHashManualStateChangeRoom")
    public String wsHashManualStateChangeRoom;
    @SerializedName("hash")
    public String hash;
    @SerializedName("passportAddressAsText")
    public boolean passportAddressAsText;
    @SerializedName("passportAddressPhoto")
    public boolean passportAddressPhoto;
    /**
     * Stored as a float, so an amount such as 0.1 is held only approximately.
     */
    @SerializedName("price")
    public float price;
    @SerializedName("paymentTitle")
    public String paymentTitle;
}
