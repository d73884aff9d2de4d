/*
 * Connects a room's socket events to two listener callbacks. joinRoom and sendJoinRoom each pass a
 * room name and one handler to apiClient.b, then call apiClient.a with "joinRoom" and chatServer.
 * Each handler maps the params object of its JSONObject argument to a ChatMessage or an
 * activationStateID, passes the subscription to client.c and forwards the value to whichever
 * listener is set at that moment.
 */
package app.session.room;

import android.text.TextUtils;

import c.e.a.c.z.q;

import e.c.d_2;
import e.c.r.b.b_2;
import e.c.r.e.b.j_2;
import e.c.r.e.b.l_2;
import e.d.b.o;
import e.d.c.a_2;

import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.chat.ChatMessage;

public class RoomSessionManager implements RoomSessionContract {

    public o apiClient;
    public e.c.o.a_2 client;
    /**
     * Set by joinRoom; leaveRoom touches apiClient and sessionListener only when it is non-empty.
     */
    public String roomId;
    public SessionListener sessionListener;
    public ActivationStateListener activationStateListener;


    public RoomSessionManager() {
        try {
            client = new e.c.o.a_2();

            apiClient = e.d.b.b_2.a(System.getProperty("room.url", "https://api.example:8020"));

            // start connecting on the socket's event thread
            e.d.g.a_2.a(new e.d.b.q(apiClient));
        } catch (URISyntaxException e) {
            // A malformed URL is printed and passed to q.b, leaving apiClient null.
            e.printStackTrace();
            q.b(e);
        }
    }

    @SuppressWarnings("unchecked")
    public a_2.a_3 activationStateHandler = new a_2.a_3() {
        @Override
        public void a(Object... args) {
            // args[0] must be a JSONObject or the cast throws.
            d_2<JSONObject> source = d_2.b((JSONObject) args[0]).a(e.c.n.a.a_2.a());
            e.c.q.e_2<JSONObject, ChatMessage> mapper = object -> {
                // A payload without params makes getJSONObject throw JSONException; the whole
                // params object is passed as text to fromJson.
                JSONObject params = object.getJSONObject("params");
                return q.a().fromJson(params.toString(), ChatMessage.class);
            };
            b_2.a(mapper, "mapper is null");
            client.c(new l_2<>(source, mapper)
                    .a(chatMessage -> {
                        // The field is read on each delivery, so a listener set later still
                        // receives messages.
                        if (sessionListener != null) {
                            sessionListener.onSession(chatMessage);
                        }
                    }, e.c.r.b.a_2.d, e.c.r.b.a_2.b, j_2.INSTANCE));
        }
    };

    public a_2.a_3 joinRoomHandler = new a_2.a_3() {
        @Override
        public void a(Object... args) {
            d_2<JSONObject> source = d_2.b((JSONObject) args[0]).a(e.c.n.a.a_2.a());
            e.c.q.e_2<JSONObject, Integer> mapper = object -> {
                JSONObject params = object.getJSONObject("params");
                // getInt throws if activationStateID is absent; a numeric string such as "3"
                // becomes 3.
                return params.getInt("activationStateID");
            };
            b_2.a(mapper, "mapper is null");
            client.c(new l_2<>(source, mapper)
                    .a(stateId -> {
                        if (activationStateListener != null) {
                            activationStateListener.onActivationState(stateId);
                        }
                    }, e.c.r.b.a_2.d, e.c.r.b.a_2.b, j_2.INSTANCE));
        }
    };

    @Override
    public void leaveRoom() {
        if (!TextUtils.isEmpty(roomId)) {
            apiClient.a(roomId, activationStateHandler);
            sessionListener = null;
        }

        client.a();
    }

    @Override
    public void joinRoom(String chatServer, String room) {
        roomId = room;

        // A second joinRoom for a room that already has handlers only reassigns roomId, calling
        // neither apiClient.b nor apiClient.a.
        ConcurrentLinkedQueue<a_2.a_3> handlers = apiClient.a.get(roomId);
        if (!(handlers != null && !(handlers.isEmpty()))) {
            apiClient.b(roomId, activationStateHandler);
            apiClient.a("joinRoom", chatServer);
        }
    }

    @Override
    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void setActivationStateListener(ActivationStateListener activationStateListener) {
        this.activationStateListener = activationStateListener;
    }

    @Override
    public void sendJoinRoom(String chatServer, String room) {
        // Unlike joinRoom, this checks no existing handlers and leaves roomId unchanged, so each
        // call reaches apiClient.b again.
        apiClient.b(room, joinRoomHandler);
        apiClient.a("joinRoom", chatServer);
    }
}
