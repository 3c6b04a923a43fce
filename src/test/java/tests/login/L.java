package tests.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** What the login tests share: the server's test paths and waiting for the app. */
final class L {
    static final String SERVER = "https://portal.example:7744";

    private L() {
    }

    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An account as an earlier visit left it; each test uses its own email and mobile. */
    static JSONObject account(JSONObject fields) throws Exception {
        return new JSONObject(http("POST", "/__test/login/users", fields.toString()));
    }

    static JSONObject account(String key) throws Exception {
        return new JSONObject(http("GET", "/__test/login/users/" + key, null));
    }

    /** The code the server last sent to this email or mobile. */
    static String otp(String target) throws Exception {
        return http("GET", "/__test/login/otp/" + target, null);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void typeOtp(Activity a, String otp, int... boxes) {
        for (int i = 0; i < 6; i++) {
            type(a, boxes[i], otp.substring(i, i + 1));
        }
    }

    static String loginValue(String key) {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        return c.getSharedPreferences("login", 0).getString(key, null);
    }

    /** The app holds a session token from the server. */
    static boolean signedIn() {
        String token = app.util.AppUtils.getAuthorization();
        return token != null && !token.isEmpty();
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Runs the main looper until the screen starts the given activity, and returns its intent. */
    static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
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
        fail("timed out waiting for " + what + "; last dialog: " + dialogMessage()
                + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
