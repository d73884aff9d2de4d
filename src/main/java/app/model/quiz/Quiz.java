/*
 * Serializable Gson model holding a title and the list of Question objects read from the questions
 * key.
 */
package app.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Quiz implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("questions")
    public List<Question> questions;
}
