// Stand-in for socket.io-client's Socket (obfuscated name e.d.b.o): a line-delimited JSON client over TCP (TLS for
// https); the protocol is described in e.d.b.b_2. Sending and listeners run on the event thread (e.d.g.a_2).
package e.d.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import e.d.c.a_2;

/**
 * Carries each message as one line of JSON over a single plain TCP or TLS socket, unlike
 * socket.io-client's Socket, which speaks the Engine.IO and Socket.IO protocols over HTTP polling
 * or WebSocket. open starts one daemon thread that connects, hands each received line to the event
 * thread, and after a failure or close waits 1 s, doubling up to 5 s, before trying again. Lines
 * emitted while out is null wait in sendBuffer, and onConnect sends them in order.
 */
public class o extends a_2 {
    private static final Logger LOG = Logger.getLogger("socket");

    private final URI uri;
    // Touched on the event thread only.
    private final List<String> sendBuffer = new ArrayList<>();
    private OutputStream out;
    private Socket socket;
    private boolean opened;

    o(URI uri) {
        this.uri = uri;
    }

    // on(event, fn)
    @Override
    public o b(String event, a_3 fn) {
        super.b(event, fn);
        return this;
    }

    // off(event, fn)
    @Override
    public o a(String event, a_3 fn) {
        super.a(event, fn);
        return this;
    }

    // emit(event, args): sends {"event":..,"args":[..]} to the server (kept until connected)
    @Override
    public o a(String event, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg == null ? JSONObject.NULL : JSONObject.wrap(arg));
        }
        String line;
        try {
            line = new JSONObject().put("event", event).put("args", array).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        e.d.g.a_2.a(() -> send(line));
        return this;
    }

    // Called on the event thread (e.d.b.q): starts the connection thread once.
    void open() {
        if (opened) {
            return;
        }
        opened = true;
        Thread thread = new Thread(this::connectLoop, "socket-" + uri.getHost());
        thread.setDaemon(true);
        thread.start();
    }

    private void connectLoop() {
        long delay = 1000;
        while (true) {
            Socket s = null;
            boolean connected = false;
            try {
                s = connect();
                Socket current = s;
                OutputStream stream = s.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                e.d.g.a_2.a(() -> onConnect(current, stream));
                connected = true;
                delay = 1000;
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        String message = line;
                        e.d.g.a_2.a(() -> receive(message));
                    }
                }
            } catch (IOException failure) {
                if (!connected) {
                    LOG.log(Level.FINE, "connect " + uri + " failed", failure);
                    e.d.g.a_2.a(() -> fire("connect_error", failure));
                }
            }
            if (connected) {
                Socket closed = s;
                e.d.g.a_2.a(() -> onDisconnect(closed));
            }
            closeQuietly(s);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException interrupted) {
                return;
            }
            delay = Math.min(delay * 2, 5000);
        }
    }

    private Socket connect() throws IOException {
        boolean tls = "https".equalsIgnoreCase(uri.getScheme()) || "wss".equalsIgnoreCase(uri.getScheme());
        int port = uri.getPort() != -1 ? uri.getPort() : tls ? 443 : 80;
        Socket s = (tls ? SSLSocketFactory.getDefault() : SocketFactory.getDefault()).createSocket();
        if (s instanceof SSLSocket) {
            SSLParameters parameters = ((SSLSocket) s).getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ((SSLSocket) s).setSSLParameters(parameters);
        }
        try {
            s.connect(new InetSocketAddress(uri.getHost(), port), 20_000);
        } catch (IOException e) {
            closeQuietly(s);
            throw e;
        }
        return s;
    }

    private void onConnect(Socket s, OutputStream stream) {
        socket = s;
        out = stream;
        List<String> pending = new ArrayList<>(sendBuffer);
        sendBuffer.clear();
        for (String line : pending) {
            send(line);
        }
        fire("connect");
    }

    private void onDisconnect(Socket s) {
        if (socket == s) {
            socket = null;
            out = null;
            fire("disconnect");
        }
    }

    private void send(String line) {
        if (out == null) {
            sendBuffer.add(line);
            return;
        }
        try {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // The reader thread sees the closed socket and reconnects; the message goes out then.
            sendBuffer.add(line);
            out = null;
            closeQuietly(socket);
        }
    }

    private void receive(String line) {
        try {
            JSONObject message = new JSONObject(line);
            String event = message.getString("event");
            JSONArray array = message.optJSONArray("args");
            Object[] args = new Object[array == null ? 0 : array.length()];
            for (int n = 0; n < args.length; n++) {
                Object value = array.get(n);
                args[n] = value == JSONObject.NULL ? null : value;
            }
            fire(event, args);
        } catch (JSONException e) {
            LOG.log(Level.WARNING, "bad message from " + uri + ": " + line, e);
        }
    }

    // Calls the local listeners (Emitter.emit).
    private void fire(String event, Object... args) {
        super.a(event, args);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
