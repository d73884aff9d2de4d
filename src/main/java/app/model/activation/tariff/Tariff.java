/*
 * Gson-mapped, Serializable tariff option with id, title, description, float price, bandwidth and
 * file name.
 */
package app.model.activation.tariff;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tariff implements Serializable {

    /**
     * Uses the same "tariffID" key as ActivationService and ActivationDetails.
     */
    @SerializedName("tariffID")
    public int tariffId;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("price")
    public float price;
    @SerializedName("bandwidth")
    public int bandwidth;
    @SerializedName("file")
    public String file;

}
