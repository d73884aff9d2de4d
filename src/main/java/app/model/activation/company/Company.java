/*
 * Gson-mapped, Serializable company entry with its numeric id, display title and logo file name.
 */
package app.model.activation.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Company implements Serializable {

    @SerializedName("companyID")
    public int companyId;
    @SerializedName("title")
    public String title;
    @SerializedName("logoFile")
    public String logoFile;
}
