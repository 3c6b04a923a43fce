package tests.tpa;

import android.content.Context;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import tests.support.Helpers;

/** What the tpa tests share: the server's test paths, the stored login and waiting for the app. */
final class T extends Helpers {
    static final String SERVER = "https://tpa-portal.example";

    private T() {
    }

    static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    /** A policy member as the insurer's records hold it; each test uses its own user id. */
    static JSONObject member(JSONObject fields) throws Exception {
        return new JSONObject(http("POST", "/__test/tpa/members", fields.toString()));
    }

    static JSONObject state(String user) throws Exception {
        return new JSONObject(http("GET", "/__test/tpa/members/" + user, null));
    }

    /** The "login" preferences as a signed-in member's visit leaves them. */
    static void signedIn(JSONObject member) throws Exception {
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
}
