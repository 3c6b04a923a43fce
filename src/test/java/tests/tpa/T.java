package tests.tpa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tests.support.Helpers;

/** What the tpa tests share: the server's test paths, the stored login and waiting for the app. */
final class T extends Helpers {
    static final String SERVER = "https://tpa-portal.example", HOME = "https://portal.example:7744";

    private T() {
    }

    static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    /** The app signed in to an account of its own (login's records) as an earlier visit left it; gives its email. */
    static String appAccount(String user) throws Exception {
        String email = user.toLowerCase() + "@home.example";
        appLogin(new JSONObject().put("email", email));
        return email;
    }

    /**
     * The app's home as it opens after login, for an account whose enrollment (home's records)
     * names the policy member's portal login; home signs in to the portal with it.
     */
    static HomeScreenActivity home(JSONObject member) throws Exception {
        return home(member, "Domestic");
    }

    /** The same, for a policy on the named server (Domestic, Selffund-Oracle or Selffund-Postgre). */
    static HomeScreenActivity home(JSONObject member, String server) throws Exception {
        return home(member, server, new JSONObject());
    }

    /** The same, with the enrollment's further fields (its OPD partner, for one). */
    static HomeScreenActivity home(JSONObject member, String server, JSONObject enrollment) throws Exception {
        String email = appAccount(member.getString("user"));
        JSONObject details = new JSONObject().put("server", server).put("employee_name", member.getString("name"))
                .put("employee_num", member.getString("employeeno")).put("mobile", "").put("email", email)
                .put("policy_number", member.getString("policyNo")).put("group_reg_seq_id", member.getString("groupregseqid"))
                .put("tpaenrolnbr", member.getString("tpaenrolnbr")).put("grpid", member.getString("grpid"))
                .put("username", member.getString("user")).put("password", member.getString("password"));
        request("POST", HOME + "/__test/home/enrollments", enrollment.put("contact", email).put("logo", SERVER + "/logo.png")
                .put("user_details", new JSONArray().put(details)).toString(), null);
        HomeScreenActivity screen = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        waitFor("the portal sign-in", () -> member.optString("employeeno").equals(loginValue("employeeno")));
        return screen;
    }

    /** The policy dashboard as home's "Health Claims" tile opens it for a member signed in to the policy; its policy loaded. */
    static HomeDashBoardActivityTPA claimsHome(JSONObject member) throws Exception {
        appAccount(member.getString("user"));
        signedIn(member);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        waitFor("the tiles", () -> tiles.getChildCount() > 0);
        ((View) text(tiles, "Health Claims").getParent()).performClick();
        HomeDashBoardActivityTPA dashboard = Robolectric.buildActivity(HomeDashBoardActivityTPA.class, started(home, HomeDashBoardActivityTPA.class)).setup().get();
        Spinner policies = dashboard.findViewById(R.id.spinner_enroll_id);
        waitFor("the member's policy", () -> policies.getAdapter() != null && policies.getAdapter().getCount() == 1);
        return dashboard;
    }

    /** Taps the dashboard's quick link of this name; gives the start of the screen it opens. */
    static Intent link(HomeDashBoardActivityTPA dashboard, String name, Class<?> screen) throws Exception {
        RecyclerView links = dashboard.findViewById(R.id.recyle_view_quick_link);
        links.measure(0, 0);
        links.layout(0, 0, 480, 2000);
        text(links, name).performClick();
        return started(dashboard, screen);
    }

    /** The "login" preferences as a signed-in member's visit leaves them. */
    static void signedIn(JSONObject member) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userid", member.getString("userid"))
                .putString("employeeno", member.getString("employeeno"))
                .putString("groupregseqid", member.getString("groupregseqid"))
                .putString("policygrpseqid", member.getString("policygrpseqid"))
                .putString("tpaenrolnbr", member.getString("tpaenrolnbr"))
                .putString("polseqid", member.optString("polseqid"))
                .putString("grpid", member.optString("grpid"))
                .putString("selectedEnrollId", member.optString("policyNo"))
                .putString("whatsAppConsentStatus", member.getString("consent"))
                .putString("isCheckBoxCheckedLogin", "true")
                .commit();
    }
}
