package app.session.room;

/**
 * In RoomSessionManager, joinRoom and sendJoinRoom register different handlers on the room event;
 * leaveRoom removes only the joinRoom one, and only after a room was joined.
 */
public interface RoomSessionContract {

    /**
     * Stop listening for session events of the room and dispose active subscriptions
     */
    void leaveRoom();

    /**
     * Listen for session events of the room and send join room event to Socket,
     * unless already listening
     *
     * @param chatServer sent with the join room event
     * @param room       event on which session messages are received
     */
    void joinRoom(String chatServer, String room);

    /**
     * Listen for session events received from the Socket
     *
     * @param sessionListener receives each session message
     */
    void setSessionListener(SessionListener sessionListener);

    /**
     * Listen for activations state received from the Socket
     *
     * @param activationStateListener receives each activation state id
     */
    void setActivationStateListener(ActivationStateListener activationStateListener);

    /**
     * Listen for activation state events and send join room event to Socket
     *
     * @param chatServer sent with the join room event
     * @param room       event on which activation states are received
     */
    void sendJoinRoom(String chatServer, String room);

}
