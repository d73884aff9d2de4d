/*
 * Gson target for a tariff record: operator and region ids, title, description, price, three usage
 * counters each paired with a text description, a file reference and a list of social-network
 * entries. Each field is filled from the JSON key named in its annotation. A key missing from the
 * JSON leaves the Java default in place: zero for the numbers, and null for the strings and the
 * list.
 */
package app.activation.choice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tariff implements Serializable {

    @SerializedName("tariffID")
    public int id;

    @SerializedName("operatorID")
    public int operatorId;

    /**
     * Uses the same JSON key, regionID, as Region.id.
     */
    @SerializedName("regionID")
    public int regionId;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public float price;

    @SerializedName("internetCounter")
    public int internetCounter;

    @SerializedName("minutesCounter")
    public int minutesCounter;

    @SerializedName("smsCounter")
    public int smsCounter;

    @SerializedName("internetDescription")
    public String internetDescription;

    @SerializedName("minutesDescription")
    public String minutesDescription;

    @SerializedName("smsDescription")
    public String smsDescription;

    @SerializedName("file")
    public String file;

    @SerializedName("socialNetworks")
    public List<SocialNetwork> socialNetworks;

    @SuppressWarnings("unused")
    public class SocialNetwork implements Serializable {

        @SerializedName("title")
        public String title;

        @SerializedName("icon")
        public String icon;
    }
}
