package tests.tpa;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tpa tests share: the server's test paths, the stored login and waiting for the app. */
final class T {
    static final String SERVER = "https://tpa-portal.example";

    private T() {
    }

    static String http(String method, String path, String body) throws Exception {
        onDevice();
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

    /** A policy member as the insurer's records hold it; each test uses its own user id. */
    static JSONObject member(JSONObject fields) throws Exception {
        return new JSONObject(http("POST", "/__test/tpa/members", fields.toString()));
    }

    static JSONObject state(String user) throws Exception {
        return new JSONObject(http("GET", "/__test/tpa/members/" + user, null));
    }

    /** The "login" preferences as a signed-in member's visit leaves them. */
    /**
     * Retrofit picks its Android platform (callbacks on the main thread, as on a device) once, on
     * first use, and only on a VM that calls itself Dalvik; each test sets that before the app runs.
     */
    static void onDevice() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    static void signedIn(JSONObject member) throws Exception {
        onDevice();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("login", 0).edit()
                .putString("userid", member.getString("userid"))
                .putString("employeeno", member.getString("employeeno"))
                .putString("groupregseqid", member.getString("groupregseqid"))
                .putString("policygrpseqid", member.getString("policygrpseqid"))
                .putString("tpaenrolnbr", member.getString("tpaenrolnbr"))
                .putString("polseqid", member.optString("polseqid"))
                .putString("grpid", member.optString("grpid"))
                .putString("selectedEnrollId", member.optString("policyNo"))
                .putString("whatsAppConsentUserId", member.getString("userid"))
                .putString("whatsAppConsentPolicyGrpSeqId", member.getString("policygrpseqid"))
                .putString("whatsAppConsentStatus", member.getString("consent"))
                .putString("isCheckBoxCheckedLogin", "true")
                .commit();
    }

    static String login(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString(key, null);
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
