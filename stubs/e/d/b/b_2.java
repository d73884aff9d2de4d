// Stand-in for socket.io-client's IO (obfuscated name e.d.b.b_2): makes an e.d.b.o socket for an address. It is a
// small client of its own, not Socket.IO. The protocol its server must speak:
//
//   Address: "http://HOST:PORT" (plain TCP) or "https://HOST:PORT" (TLS); any path is ignored; the port defaults to
//   80 / 443. The app's address "https://api.example:8020" can be replaced with the system property "room.url".
//   Transport: one TCP connection; each message is one line of UTF-8 JSON ending in "\n", in both directions:
//       {"event":"<name>","args":[<arg>, ...]}
//   Arguments are JSON values; JSON objects reach the listeners as org.json.JSONObject, arrays as
//   org.json.JSONArray, null as null, other values as String/Integer/Long/Double/Boolean.
//   Client to server: what the app emits, e.g. {"event":"joinRoom","args":["<hash>"]}. Messages emitted while not
//   connected are kept and sent, in order, once connected.
//   Server to client: any event; the app listens on the room name, e.g.
//       {"event":"<room>","args":[{"params":{"activationStateID":3}}]}
//       {"event":"<room>","args":[{"params":{ ...chat message fields... }}]}
//   Local events fired by the client itself (no args unless noted): "connect", "disconnect",
//   "connect_error" (the exception). After a failed connect or a closed connection the client reconnects after
//   1 s, growing to at most 5 s. Listeners run on the event thread (e.d.g.a_2).
package e.d.b;

import java.net.URI;
import java.net.URISyntaxException;

public final class b_2 {
    private b_2() {
    }

    // IO.socket(String)
    public static o a(String uri) throws URISyntaxException {
        return new o(new URI(uri));
    }
}
