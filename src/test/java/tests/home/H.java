package tests.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the home tests share: the server's test paths, signing in and waiting for the app. */
final class H {
    static final String SERVER = "https://portal.example:7744";

    private H() {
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

    static String post(String path, JSONObject body) throws Exception {
        return http("POST", path, body.toString());
    }

    /**
     * A member signed in as an earlier visit left the app: the server's session token and the
     * login values the login screen stores. Returns the member id.
     */
    static String signIn(String email, String fullName) throws Exception {
        startProviders();
        String mobile = "98" + (10000000 + Math.abs(email.hashCode() % 89999999));
        JSONObject user = new JSONObject(post("/__test/login/users", new JSONObject().put("email", email)
                .put("password", "Home#2024").put("full_name", fullName).put("mobile", mobile)));
        JSONObject login = new JSONObject(post("/api/hospital-app/new_login_username_password/",
                new JSONObject().put("username", user.getString("username")).put("password", "Home#2024")));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putInt("LoggedInStatus", 2).putString("Authorization", login.getString("token")).commit();
        app.getSharedPreferences("login", 0).edit().putString("email", email).putString("mobile", mobile)
                .putString("full_name", fullName).putString("patient_slug", user.getString("id")).commit();
        return user.getString("id");
    }

    static HomeScreenActivity home(String email, String fullName) throws Exception {
        signIn(email, fullName);
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /** A device starts the manifest's content providers with the app; Robolectric leaves it to the test. */
    static void startProviders() {
        if (!picassoStarted) {
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.peltezo.vidalhealth.com.squareup.picasso");
            picassoStarted = true;
        }
    }

    private static boolean picassoStarted;

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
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
        fail("timed out waiting for " + what);
    }
}
