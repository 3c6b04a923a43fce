package tests.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the core tests share: the server's paths, a saved login, waiting for the app. */
final class C {
    static final String SERVER = "https://api.example:7744";

    private C() {
    }

    static String http(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An account, signed in through the server as an earlier visit did: its id and token. */
    static String[] member(String email, String fullName) throws Exception {
        JSONObject user = new JSONObject(http("/__test/login/users", new JSONObject().put("email", email)
                .put("password", "Harbour#9").put("full_name", fullName).toString(), null));
        JSONObject login = new JSONObject(http("/api/hospital-app/new_login_username_password/", new JSONObject()
                .put("username", user.getString("username")).put("password", "Harbour#9").toString(), null));
        return new String[]{user.getString("id"), login.getString("token")};
    }

    /** The login the app keeps between starts: the flag, the status and the session token. */
    static void saveLogin(String token) {
        tests.support.AppState.reset();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("login", 0).edit().putString("false", "true").commit();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putInt("LoggedInStatus", 2).putString("Authorization", token).commit();
    }

    /** Runs the main looper until the screen starts the given activity, and returns its intent. */
    static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }
}
