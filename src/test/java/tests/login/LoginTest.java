/*
 * Covers login with a member id and a password on `NewLoginOptionActivity`. `passwordForm`
 * switches to the id/password form, fills it and submits it; each test then checks the result. On
 * success that is the start of `HomeScreenActivity`, the stored login values, and a second launch
 * that goes straight to home. On failure it is the server's message, with the status left at 0.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: log in with member id and password; the login is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Taps the id/password button before typing, as a user must, then asserts that login is
     * enabled with both fields filled. It returns right after the click without waiting for the
     * answer; callers check what was started or shown.
     */
    private static NewLoginOptionActivity passwordForm(String memberId, String password) {
        NewLoginOptionActivity screen = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        screen.findViewById(R.id.loginWithuserIDPasswordButton).performClick();
        L.type(screen, R.id.ed_login_vidal_id, memberId);
        L.type(screen, R.id.ed_login_password, password);
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void memberIdAndPasswordOpenHomeAndTheNextStartSkipsLogin() throws Exception {
        // `username` is never put by the test, so the member id is read from the object returned
        // when the account is seeded.
        JSONObject user = L.account(new JSONObject().put("email", "asha@signin.example").put("mobile", "9800000001")
                .put("password", "Sunrise@42").put("full_name", "Asha Rao").put("gender", "Female").put("dob", "1990-04-12"));

        NewLoginOptionActivity screen = passwordForm(user.getString("username"), "Sunrise@42");

        L.started(screen, HomeScreenActivity.class);
        // The options screen must finish once home is started, so back does not return to the
        // login form.
        assertTrue(screen.isFinishing());
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        assertTrue(L.signedIn());
        assertEquals("asha@signin.example", L.loginValue("email"));
        assertEquals("Asha Rao", L.loginValue("full_name"));

        // A fresh options screen, built after the login, must at once start `HomeScreenActivity`;
        // this is how the test proves the login was kept for the next start.
        NewLoginOptionActivity again = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        Intent next = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndUnknownUserShowTheServersMessage() throws Exception {
        JSONObject user = L.account(new JSONObject().put("email", "ravi@signin.example").put("password", "Monsoon#7"));

        // Only the first letter's case differs from the real password, so this checks that the
        // password match is case-sensitive.
        NewLoginOptionActivity screen = passwordForm(user.getString("username"), "monsoon#7");
        L.waitFor("the refusal", () -> "The password is incorrect".equals(L.dialogMessage()));

        // An id with no seeded account; the expected message repeats the id that was typed.
        screen = passwordForm("VH999999", "Monsoon#7");
        L.waitFor("the refusal", () -> "No account found for VH999999".equals(L.dialogMessage()));
        assertEquals(0, AppUtils.getIntPreference("LoggedInStatus"));
        // After both refusals the status stays 0 and the form stays open.
        assertFalse(screen.isFinishing());
    }
}
