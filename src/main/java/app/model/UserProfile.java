package app.model;

/**
 * Payload of the app session call (AccountResponse): the session id and token of the
 * Authorization header and the chat socket hashes, stored by q.a(activity, profile).
 */
public class UserProfile {

    public int appSessionId;
    public String token;
    public String socketRoomHash;
    public String webSocketHash;
}
