/*
 * Drives the policy login screens under Robolectric against member records seeded through
 * T.portalMember, then checks which screen each tap starts and what the stored login values hold.
 * Each test builds a fresh activity, types into its fields and clicks. Where a screen is started,
 * the test rebuilds that activity from the captured Intent, so the flow continues with the extras
 * the previous screen put on it. fillLogin is shared by the two tests that use the plain policy
 * login form.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.ForgotPasswordActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.IdentificationActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tests.support.AppState;

/** Job 1: policy login, the portal login into the tile home, finding the login id by enrolment id, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds the policy login screen, types the user and password, ticks the form's checkbox and
     * clicks login. It returns the screen so the caller can check what it started or showed. The
     * checkbox is always ticked here, so a test that needs it unticked cannot use this helper.
     */
    static LoginActivityTPA fillLogin(String user, String password) {
        LoginActivityTPA login = Robolectric.buildActivity(LoginActivityTPA.class).setup().get();
        T.type(login, R.id.ed_login_vidal_id, user);
        T.type(login, R.id.ed_login_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theMemberLogsInToThePolicyHome() throws Exception {
        JSONObject m = T.portalMember(new JSONObject().put("user", "LG301").put("password", "Secret#1"));
        LoginActivityTPA login = fillLogin("LG301", "Secret#1");
        // The dashboard must be the screen login started. The stored login values must then hold
        // the enrolment number and group registration id from the record portalMember returned.
        T.started(login, HomeDashBoardActivityTPA.class);
        assertEquals(m.getString("tpaenrolnbr"), T.loginValue("tpaenrolnbr"));
        assertEquals(m.getString("groupregseqid"), T.loginValue("groupregseqid"));
    }

    @Test
    public void thePortalLoginOpensTheTileHomeWithTheGroupsPartnerTile() throws Exception {
        T.portalMember(new JSONObject().put("user", "LG305").put("password", "Secret#5").put("corporate", "VIDALDEMO").put("partnerTile", "Partner Discounts"));
        AppState.startProviders();
        LoginOptionActivity login = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        // The user id and password option is picked before typing, so the fields typed below are
        // the ones this path shows.
        login.findViewById(R.id.loginWithuserIDPasswordRadioButton).performClick();
        T.type(login, R.id.ed_login_vidal_id, "LG305");
        T.type(login, R.id.ed_login_password, "Secret#5");
        login.findViewById(R.id.btn_login).performClick();

        // The Intent the option screen started for HomeActivity becomes home's own start Intent,
        // so home sees whatever extras login put on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, T.started(login, HomeActivity.class)).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        // The click below needs rows attached to the RecyclerView, so the test waits until it has
        // at least one child.
        T.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        ((View) T.text(tiles, "Partner Discounts").getParent()).performClick();
        // The seeded partnerTile label appears as a tile, and tapping its parent row must start
        // the e-card screen.
        T.started(home, WilsonEcardActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        T.portalMember(new JSONObject().put("user", "LG302").put("password", "Secret#2"));
        LoginActivityTPA login = fillLogin("LG302", "nope");
        T.waitFor("the refusal", () -> "Invalid ID or password".equals(T.dialogMessage()));
        // After the refusal, the enrolment number must still be absent from the stored login, so a
        // failed login writes nothing there.
        assertEquals(null, T.loginValue("tpaenrolnbr"));
    }

    @Test
    public void theEnrolmentIdFindsTheLoginId() throws Exception {
        JSONObject m = T.portalMember(new JSONObject().put("user", "LG303").put("name", "Meera Nair").put("dob", "12/04/1988"));
        LoginActivityTPA login = Robolectric.buildActivity(LoginActivityTPA.class).setup().get();
        // The identify link opens a separate screen, and its started Intent is replayed to build
        // that screen.
        login.findViewById(R.id.txt_identify_login).performClick();
        IdentificationActivityTPA identify = Robolectric.buildActivity(IdentificationActivityTPA.class,
                T.started(login, IdentificationActivityTPA.class)).setup().get();

        // The enrolment id is read from the record portalMember returned, the first of its
        // enrollmentIds, because the test did not choose it.
        T.type(identify, R.id.ed_enroll_id, m.getJSONArray("enrollmentIds").getString(0));
        T.type(identify, R.id.ed_name, "Meera Nair");
        T.type(identify, R.id.ed_dob, "12/04/1988");
        identify.findViewById(R.id.btn_validate).performClick();

        // Validation returns to login with the found id in the userId extra. Building login from
        // that Intent checks that the id field is prefilled from it.
        Intent next = T.started(identify, LoginActivityTPA.class);
        assertEquals("LG303", next.getStringExtra("userId"));
        LoginActivityTPA prefilled = Robolectric.buildActivity(LoginActivityTPA.class, next).setup().get();
        assertEquals("LG303", ((EditText) prefilled.findViewById(R.id.ed_login_vidal_id)).getText().toString());
    }

    @Test
    public void aForgottenPasswordSendsTheResetLink() throws Exception {
        T.portalMember(new JSONObject().put("user", "LG304").put("email", "ravi@mail.example"));
        LoginActivityTPA login = Robolectric.buildActivity(LoginActivityTPA.class).setup().get();
        login.findViewById(R.id.txt_forgot_pwd).performClick();
        ForgotPasswordActivityTPA forgot = Robolectric.buildActivity(ForgotPasswordActivityTPA.class,
                T.started(login, ForgotPasswordActivityTPA.class)).setup().get();
        T.type(forgot, R.id.ed_email, "ravi@mail.example");
        forgot.findViewById(R.id.btn_resend_link).performClick();
        T.waitFor("the sent link", () -> "A link to reset your password has been sent to ravi@mail.example".equals(T.dialogMessage()));
        // The record is fetched again by user id, so the flag reflects what the portal stored
        // after the request.
        assertTrue(T.portalMember("LG304").getBoolean("resetLinkSent"));
    }
}
