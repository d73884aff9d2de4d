/*
 * Callback RoomSessionManager invokes with each activationStateID read from params.
 */
package app.session.room;

public interface ActivationStateListener {
    void onActivationState(int stateId);
}
