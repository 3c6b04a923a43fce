package tests.diagnostics;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** What the diagnostics tests share: the server's test paths, the app's texts, waiting for it. */
final class D {
    static final String SERVER = "https://portal.example:7744";

    private D() {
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

    /** A member with an account, logged in: the app sends the session token with its calls. */
    static String signIn(String email, String fullName) throws Exception {
        org.json.JSONObject member = new org.json.JSONObject(http("POST", "/__test/login/users", new org.json.JSONObject()
                .put("email", email).put("password", "Harbour#9").put("full_name", fullName).toString()));
        String id = member.getString("id");
        AppUtils.savePreference("Authorization", http("GET", "/__test/diagnostics/session/" + id, null));
        return id;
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

    /**
     * Waits on the flow screen's current step; a timeout names the step and what it shows.
     */
    static void step(com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity screen, String what,
                     BooleanSupplier condition) throws InterruptedException {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            androidx.fragment.app.Fragment f = screen.getSupportFragmentManager()
                    .findFragmentById(com.peltezo.vidalhealth.R.id.fragment_appointment);
            throw new AssertionError(e.getMessage() + "; shown: " + f + " " + (f == null ? "" : texts(f.getView()))
                    + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until the screen starts one with this extra, and returns its intent. */
    static android.content.Intent started(android.app.Activity from, String extra) throws InterruptedException {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor("a screen with " + extra, () -> {
            android.content.Intent next;
            while ((next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (next.hasExtra(extra)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the view out at phone size, so lists bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Every visible text under the view. */
    static List<String> texts(View root) {
        layout(root);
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
    static TextView text(View root, String text) {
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
