/*
 * Gson model of one chat message: id, session id, creation date, body, attached file, the
 * initiating officer's id and officer object, and an int systemMessage value.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ChatMessage implements Serializable {

    @SerializedName("chatMessageId")
    public int chatMessageId;

    /**
     * The JSON key has an Init suffix that the field name drops; mapping follows the annotation
     * string, not the field name.
     */
    @SerializedName("appSessionIDInit")
    public int appSessionId;

    @SerializedName("createDate")
    public Date createDate;

    @SerializedName("body")
    public String body;

    /**
     * Filled from the JSON key file, not attachment.
     */
    @SerializedName("file")
    public String attachment;

    @SerializedName("officerIdInit")
    public int officerId;

    @SerializedName("systemMessage")
    public int systemMessage;

    @SerializedName("officerInit")
    public Officer officer;

    /**
     * Non-static and Serializable, like the enclosing class.
     */
    @SuppressWarnings("unused")
    public class Officer implements Serializable {

        @SerializedName("name")
        public String name;
    }

}
