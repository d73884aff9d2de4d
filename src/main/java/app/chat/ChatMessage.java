package app.chat;

import c.e.c.d0.b_2;

import java.io.Serializable;
import java.util.Date;

public class ChatMessage implements Serializable {

    @b_2("chatMessageId")
    public int chatMessageId;

    /**
     * The annotation string differs from the field name. Renaming the field does not change the
     * string.
     */
    @b_2("appSessionIDInit")
    public int appSessionId;

    @b_2("createDate")
    public Date createDate;

    @b_2("body")
    public String body;

    /**
     * The field is called attachment, but the annotation string is "file".
     */
    @b_2("file")
    public String attachment;

    @b_2("officerIdInit")
    public int officerId;

    /**
     * This is an int, not a boolean, so any value may arrive here.
     */
    @b_2("systemMessage")
    public int systemMessage;

    @b_2("officerInit")
    public Officer officer;

    /**
     * Non-static and Serializable, like the enclosing class.
     */
    @SuppressWarnings("unused")
    public class Officer implements Serializable {

        @b_2("name")
        public String name;
    }

}
