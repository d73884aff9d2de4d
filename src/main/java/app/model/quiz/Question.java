/*
 * Serializable holder of a question string and an answer string bound to JSON keys, plus a correct
 * flag that carries no SerializedName.
 */
package app.model.quiz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;

    public boolean correct;
}
