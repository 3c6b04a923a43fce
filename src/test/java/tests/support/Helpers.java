package tests.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the parts' test helpers share: calls to the backend replacement (its test paths under
 * /__test/), waiting for the app, the screens it starts and the texts it shows. A part's helper
 * extends this class and keeps what is its own.
 */
public class Helpers {
    protected Helpers() {
    }

    /** One call to the server at the full URL; gives the answer's body, also for an error status. */
    public static String request(String method, String url, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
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

    /**
     * The app signed in to an account of its own (login's records) as an earlier visit left it:
     * the server's session token and the login values the login screen stores. Gives the account.
     */
    public static JSONObject appLogin(JSONObject fields) throws Exception {
        AppState.startProviders();
        String home = "https://portal.example:7744";
        JSONObject account = new JSONObject(request("POST", home + "/__test/login/users", fields.put("password", "Home#2024").toString(), null));
        JSONObject login = new JSONObject(request("POST", home + "/api/hospital-app/new_login_username_password/",
                new JSONObject().put("username", account.getString("username")).put("password", "Home#2024").toString(), null));
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences(c.getPackageName(), 0).edit().putInt("LoggedInStatus", 2).putString("Authorization", login.getString("token")).commit();
        c.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("email", fields.getString("email")).putString("mobile", fields.optString("mobile"))
                .putString("false", "true").putString("full_name", login.getString("user_full_name"))
                .putString("gender", login.getString("user_gender")).putString("dob", login.getString("user_dob")).commit();
        return account;
    }

    /** A member of the insurer's portal (part tpa's records) as an earlier visit left it; each test uses its own user. */
    public static JSONObject portalMember(JSONObject fields) throws Exception {
        return new JSONObject(request("POST", "https://tpa-portal.example/__test/tpa/members", fields.toString(), null));
    }

    /** The portal member as the server holds it now. */
    public static JSONObject portalMember(String user) throws Exception {
        return new JSONObject(request("GET", "https://tpa-portal.example/__test/tpa/members/" + user, null, null));
    }

    /** A value the app keeps in its "login" preferences. */
    public static String loginValue(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what + "; last dialog: " + dialogMessage()
                + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the screen starts the given activity, and returns its intent. */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (found[0] = nextStarted(from, screen)) != null);
        return found[0];
    }

    /** Of the activities the screen started since the last look, the last one of this class, or null. */
    public static Intent nextStarted(Activity from, Class<?> screen) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Lays the view out at phone size, so lists bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Every visible text under the view, laid out at phone size. */
    public static List<String> texts(View root) {
        layout(root);
        return shownTexts(root);
    }

    /** Every visible text under the view as it is laid out now. */
    public static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible text view under the root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        layout(root);
        return find(root, text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
