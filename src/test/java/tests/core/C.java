package tests.core;

import android.content.Context;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import tests.support.Helpers;

/** What the core tests share: the server's paths, a saved login, waiting for the app. */
final class C extends Helpers {
    static final String SERVER = "https://api.example:7744";

    private C() {
    }

    static String http(String path, String body, String token) throws Exception {
        return request("POST", SERVER + path, body, token);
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
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("false", "true").commit();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putInt("LoggedInStatus", 2).putString("Authorization", token).commit();
    }
}
