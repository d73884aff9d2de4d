/*
 * Callback RoomSessionManager invokes with each ChatMessage parsed from params.
 */
package app.session.room;

import app.chat.ChatMessage;

public interface SessionListener {
    void onSession(ChatMessage sessionInfo);
}
