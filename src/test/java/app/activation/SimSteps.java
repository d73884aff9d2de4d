package app.activation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import app.model.activation.request.ActivationParams;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Brings the server's SIM activation to a step through its HTTP API and starts the flow as the home screen does. */
public final class SimSteps {
    public static final String ICCID = "8970199000000000015", PHONE = "79005550101";

    private SimSteps() {
    }

    /** Opens an app session and a SIM activation with the tariff set. */
    public static void activationWithTariff(ApiServer server, int regionId, int tariffId) throws Exception {
        // a new app process would have no SIM flow graph yet (the last test's one talks to its own server)
        ru.obmetra.idabonent.domain.Globals.firstSubcomponent = null;
        // the home screen opens the app session with its signed request (kept where SessionInterceptor reads it)
        Robolectric.setupActivity(ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity.class);
        app.AppTestRunner.until(() -> !c.e.a.c.z.q.a(RuntimeEnvironment.getApplication()));
        call(server, "PUT", "/activation-iccid", "ICCID=" + ICCID);
        call(server, "PUT", "/activation-tariff", "regionID=" + regionId + "&tariffID=" + tariffId);
    }

    /** Ends a test's flow: its server stops and, as ActivationActivity.onDestroy does, the SIM flow graph goes. */
    public static void finish(ApiServer server) {
        server.stop();
        ru.obmetra.idabonent.domain.Globals.firstSubcomponent = null;
    }

    /** An HTTP call with the stored session; form body unless it starts with '{'. */
    public static JsonObject call(ApiServer server, String method, String path, String body) throws Exception {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_SESSION_PREFERENCES", 0);
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", prefs.getInt("APP_SESSION_ID_KEY", -1) + " " + prefs.getString("APP_SESSION_TOKEN_KEY", null));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        byte[] answer = readAll(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
        return JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A multipart POST with one file part and text parts given as name, value pairs. */
    public static JsonObject upload(ApiServer server, String path, String filePart, String... texts) throws Exception {
        String b = "----b" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < texts.length; i += 2) {
            body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(texts[i])
                    .append("\"\r\n\r\n").append(texts[i + 1]).append("\r\n");
        }
        body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(filePart)
                .append("\"; filename=\"f.png\"\r\nContent-Type: image/png\r\n\r\nPNG\r\n--").append(b).append("--\r\n");
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_SESSION_PREFERENCES", 0);
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", prefs.getInt("APP_SESSION_ID_KEY", -1) + " " + prefs.getString("APP_SESSION_TOKEN_KEY", null));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(readAll(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Document through the bank sign-in and the contract signed: the server waits for payment (priced tariff). */
    public static void signed(ApiServer server, int regionId, int tariffId) throws Exception {
        activationWithTariff(server, regionId, tariffId);
        call(server, "POST", "/sber-auth", "authCode=123456");
        upload(server, "/activation-signature", "signature", "contractOptions", "[]");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0; ) {
            buf.write(n);
        }
        return buf.toByteArray();
    }

    /** The activation as GET /activation returns it. */
    public static ActivationParams activation(ApiServer server) throws Exception {
        return new Gson().fromJson(call(server, "GET", "/activation", null).get("data"), ActivationParams.class);
    }

    /** Starts ActivationActivity with the Intent its startWithActivation builds. */
    public static ActivityController<ActivationActivity> start(ActivationParams params) {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivationActivity.startWithActivation(home, params);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ActivationActivity.class, intent).setup();
    }

    /** The activation moved to the state and the app started from it. */
    public static ActivationActivity startAt(ApiServer server, int state) throws Exception {
        server.setActivationState(server.lastActivationId(false), state, null);
        return start(activation(server)).get();
    }
}
