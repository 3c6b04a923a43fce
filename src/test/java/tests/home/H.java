package tests.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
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

    /** A member as an earlier visit left the account, signed in through the app's login screen. */
    static HomeScreenActivity signIn(String email, String fullName) throws Exception {
        JSONObject user = new JSONObject(post("/__test/login/users", new JSONObject().put("email", email)
                .put("password", "Home#2024").put("full_name", fullName).put("gender", "Female")
                .put("dob", "1988-02-03").put("mobile", "98" + Math.abs(email.hashCode() % 100000000))));
        NewLoginOptionActivity login = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        login.findViewById(R.id.loginWithuserIDPasswordButton).performClick();
        type(login, R.id.ed_login_vidal_id, user.getString("username"));
        type(login, R.id.ed_login_password, "Home#2024");
        login.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(HomeScreenActivity.class, started(login, HomeScreenActivity.class)).setup().get();
    }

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
