package tests.home;

import android.content.Context;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tests.support.AppState;
import tests.support.Helpers;

/** What the home tests share: the server's test paths, signing in and waiting for the app. */
final class H extends Helpers {
    static final String SERVER = "https://portal.example:7744";

    private H() {
    }

    static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    static String post(String path, JSONObject body) throws Exception {
        return http("POST", path, body.toString());
    }

    /**
     * A member signed in as an earlier visit left the app: the server's session token and the
     * login values the login screen stores. Returns the member id.
     */
    static String signIn(String email, String fullName) throws Exception {
        AppState.reset();
        String mobile = "98" + (10000000 + Math.abs(email.hashCode() % 89999999));
        JSONObject user = appLogin(new JSONObject().put("email", email).put("full_name", fullName).put("mobile", mobile));
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("patient_slug", user.getString("id")).commit();
        return user.getString("id");
    }

    /** The member's profile in the phone's database as the sync leaves it, made the active one. */
    static void activeProfile(String slug, String fullName, String dob, String gender) {
        java.util.HashMap<String, String> row = new java.util.HashMap<>();
        row.put("patient_slug", slug);
        row.put("full_name", fullName);
        row.put("dob", dob);
        row.put("gender", gender);
        com.peltezo.vidalhealth.Common.Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", row);
        app.util.AppUtils.savePreference("ACTIVE_PATIENT", slug);
    }

    static HomeScreenActivity home(String email, String fullName) throws Exception {
        signIn(email, fullName);
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /** Taps the positive button of the dialog shown last (platform or AppCompat). */
    static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
