/*
 * Gson maps JSON to this record of one service activation: its ids, current ServiceState, phone,
 * address and tariff, the nested user, operator and agreement objects, and flags for how the
 * passport address is collected. Field names follow Java style, while @SerializedName keeps the
 * JSON keys. Renaming a field leaves the JSON unchanged, but editing an annotation changes which
 * key is read.
 */
package app.model.activation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.id.abonent.domain.model.AgreementInfo;
import app.model.ActivationInfo;
import app.model.activation.request.ActivationUser;

public class ActivationService implements Serializable {

    /**
     * The key is lower-case "activationid", unlike the camel-case "operatorId" below, and JSON
     * keys must match exactly.
     */
    @SerializedName("activationid")
    public int activationId;
    @SerializedName("operatorId")
    public int operatorId;
    @SerializedName("serviceStateID")
    public ServiceState serviceState;
    @SerializedName("phone")
    public String phone;
    @SerializedName("address")
    public String address;
    @SerializedName("tariff")
    public String tariff;
    @SerializedName("user")
    public ActivationUser user;
    @SerializedName("operator")
    public ActivationInfo operator;
    @SerializedName("agreement")
    public AgreementInfo agreement;
    @SerializedName("declineReason")
    public String declineReason;
    @SerializedName("WSHashManualStateChange")
    public String wsHashManualStateChange;
    @SerializedName("WSHashManualStateChangeRoom")
    public String wsHashManualStateChangeRoom;
    @SerializedName("WSHash")
    public String wsHash;
    @SerializedName("tariffID")
    public int tariffId;
    @SerializedName("passportAddressAsText")
    public boolean passportAddressAsText;
    @SerializedName("passportAddressPhoto")
    public boolean passportAddressPhoto;
    @SerializedName("tariffsEnabled")
    public boolean tariffsEnabled;
}
