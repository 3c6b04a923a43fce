package tests.cashless;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tests.support.Helpers;

/** What the claim tests share: the server's test paths, the member's login and waiting for the app. */
public final class Claims extends Helpers {
    static final String SERVER = "https://tpa.example";

    static {
        // Retrofit hands its callbacks to the main thread, as the app expects, only on a VM that
        // calls itself Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Claims() {
    }

    public static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    /**
     * A policy member with a spouse, as the insurer's records hold them, the claim rules of their
     * policy group, and the member signed in as the TPA login leaves the app. The answer holds
     * policyGroupSeqID and members[] (memberSeqId, name, enrollmentID).
     */
    public static JSONObject signedInGroup(String name, JSONObject rules) throws Exception {
        JSONObject member = post("/__test/tpa/members", new JSONObject().put("name", name).put("email", "m" + System.nanoTime() + "@mail.example")
                .put("family", new JSONArray().put(new JSONObject().put("name", "Arun " + name).put("relation", "Spouse"))));
        JSONObject g = post("/__test/claims/group", rules.put("user", member.getString("user")));
        SharedPreferences.Editor login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        login.putString("employeeno", member.getString("employeeno")).putString("groupregseqid", member.getString("groupregseqid"))
                .putString("policygrpseqid", member.getString("policygrpseqid")).putString("polseqid", member.getString("polseqid"))
                .putString("grpid", member.getString("grpid")).putString("discharge_grp_id", member.getString("policygrpseqid"))
                .putString("server_name", "").putString("tollfreenum", "18001234")
                .putString("selectedEnrollId", member.getString("policyNo")).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("home", Context.MODE_PRIVATE).edit()
                .putString("memSeqId", g.getJSONArray("members").getJSONObject(0).getString("memberSeqId")).commit();
        return g;
    }

    /** The memberSeqId of the group's member at index i (0 the member, 1 the spouse). */
    public static String member(JSONObject group, int i) throws Exception {
        return group.getJSONArray("members").getJSONObject(i).getString("memberSeqId");
    }

    public static void loginValue(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(http("POST", path, body.toString()));
    }

    public static JSONObject state() throws Exception {
        return new JSONObject(http("GET", "/__test/claims/state", null));
    }

    /** The stored records ("claims" or "intimations") whose field has the value. */
    public static JSONArray stored(String list, String field, String value) throws Exception {
        JSONArray all = state().getJSONArray(list);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(field))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** Points the app's fixed intimation-delete address at this machine's server. */
    public static void deleteHostHere() throws Exception {
        if (System.getProperty("intimation.delete.host") == null) {
            String file = System.getProperty("backend.ip.file");
            String ip = file != null && new File(file).exists() ? new String(Files.readAllBytes(new File(file).toPath())).trim() : "127.0.0.1";
            System.setProperty("intimation.delete.host", ip + ":8080");
        }
    }

    /** True when some TextView under the view shows exactly the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown() || v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until the screen starts the given activity, and returns its intent. */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (found[0] = nextStarted(from, screen)) != null);
        return found[0];
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (the app's requests
     * run on real threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }
}
