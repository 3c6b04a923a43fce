package tests.teleconsult;

import static org.junit.Assert.fail;

import android.os.Looper;

import app.util.AppUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** What the teleconsult tests share: calls to the backend replacement and waiting for the app. */
final class Tc {
    static final String SERVER = "https://portal.example:7744";

    private Tc() {
    }

    static String http(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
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

    /** Signs the user in: the app sends this token with every call. */
    static String signIn(String user) throws Exception {
        // the image loader's provider, which Android creates at start from the manifest
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String token = http("GET", "/__test/teleconsult/session/" + user, null, null);
        AppUtils.savePreference("Authorization", token);
        return token;
    }

    /** A consultation booked through the server's own booking call, as an earlier visit made it. */
    static JSONObject book(String token, String user, String type, String specialist) throws Exception {
        JSONObject body = new JSONObject()
                .put("consultation_type", type)
                .put("patient_slug_id", user)
                .put("specialist_slug_id", specialist)
                .put("consultation_start_time", "2030-01-01 10:00:00")
                .put("talk_now", false)
                .put("consultation_amount", "299");
        return new JSONObject(http("POST", "/api/hospital-app/consultations/create/mobile/", body.toString(), token));
    }

    static JSONObject serverState(String slug) throws Exception {
        return new JSONObject(http("GET", "/__test/teleconsult/consultation/" + slug, null, null));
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

    /** Every text shown under the view, laid out at phone size. */
    static java.util.List<String> texts(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    static void idle() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
