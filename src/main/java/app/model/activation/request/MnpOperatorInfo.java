/*
 * Gson-mapped operator and region for number porting, with the earliest allowed porting date.
 */
package app.model.activation.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MnpOperatorInfo implements Serializable {

    @SerializedName("operator")
    public String operator;
    @SerializedName("region")
    public String region;
    @SerializedName("minMNPDate")
    public Date minMNPDate;

    /**
     * With no annotation, Gson reads this from the key "id".
     */
    public String id;
}
