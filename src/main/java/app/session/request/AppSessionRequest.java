/*
 * Serializable request body whose Gson @SerializedName keys, such as device_title, device_os and
 * sign, name the JSON fields; Lombok @Data adds accessors and equality, and @AllArgsConstructor
 * takes all seven fields in declaration order.
 */
package app.session.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AppSessionRequest implements Serializable {
    @SerializedName("device_title")
    public String deviceTitle;

    @SerializedName("device_os")
    public String deviceOS;

    @SerializedName("device_networktype")
    public String deviceTypeNetwork;

    @SerializedName("lang")
    public String language;

    @SerializedName("appVersion")
    public int appVersion;

    @SerializedName("partnerID")
    public int partnerId;

    @SerializedName("sign")
    public String hashSign;

}
