/*
 * Holds a region's id and title, which Gson reads from the JSON keys "regionID" and "title".
 */
package app.activation.choice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {

    @SerializedName("regionID")
    public int id;

    @SerializedName("title")
    public String title;

}
