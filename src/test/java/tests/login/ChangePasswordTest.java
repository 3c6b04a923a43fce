/*
 * Drives the password change screens against the test server. An account flagged
 * must_change_password is sent to the change screen on first login, and the screen checks both
 * fields again on every edit. A signed-in member changes the password from the account screen. The
 * portal reset screen is checked first for local validation and then for a refused and then
 * accepted change. Every flow that reaches the server ends by reading the stored password back
 * from it.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.AccountPasswordChange;
import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.ResetPasswordActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: change the password (the app's own or the insurer's portal login); both fields are checked on each edit. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Returns the error text only while the error view is VISIBLE and null otherwise. An asserted
     * message therefore proves the error is shown, not merely set.
     */
    private static String error(ChagePassword screen) {
        TextView t = screen.findViewById(R.id.tvPassErr);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    @Test
    public void aFirstLoginMustSetANewPasswordThatPassesTheRules() throws Exception {
        // must_change_password makes the login demand a new password first. L.account resets the
        // app state before creating the account on the server.
        JSONObject user = L.account(new JSONObject().put("email", "neha@signin.example").put("password", "Temp#0001")
                .put("must_change_password", true));
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        start.findViewById(R.id.loginWithuserIDPasswordButton).performClick();
        L.type(start, R.id.ed_login_vidal_id, user.getString("username"));
        L.type(start, R.id.ed_login_password, "Temp#0001");
        start.findViewById(R.id.btn_login).performClick();
        // The login ends in a dialog instead of a session, and its positive button starts the
        // change screen.
        L.waitFor("the change request", () -> "Please set a new password before you go on".equals(L.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChagePassword screen = Robolectric.buildActivity(ChagePassword.class, L.started(start, ChagePassword.class)).setup().get();
        View button = screen.findViewById(R.id.btn_reset_pwd);

        // The same weak text goes in both fields, so the error is the rule failure rather than a
        // mismatch.
        L.type(screen, R.id.ed_login_old, "weakpass");
        L.type(screen, R.id.ed_login_new, "weakpass");
        assertEquals(screen.getString(R.string.invalid_pass_err_txt), error(screen));
        assertFalse(button.isEnabled());
        L.type(screen, R.id.ed_login_old, "Strong#Pass9");
        L.type(screen, R.id.ed_login_new, "Strong#Pass8");
        // Both passwords are strong but differ, so the mismatch message is shown and
        // passwordsValid stays false.
        assertEquals(screen.getString(R.string.same_pass_txt), error(screen));
        assertFalse(screen.passwordsValid);
        // Retyping only the second field to match the first enables the button, because each edit
        // rechecks both fields.
        L.type(screen, R.id.ed_login_new, "Strong#Pass9");
        assertTrue(button.isEnabled());

        button.performClick();
        // Polls the account until the stored password changes. A failed fetch counts as not yet
        // changed.
        L.waitFor("the new password", () -> {
            try {
                return "Strong#Pass9".equals(L.account("neha@signin.example").getString("password"));
            } catch (Exception e) {
                return false;
            }
        });
        // Saving the new password also clears the forced-change flag.
        assertFalse(L.account("neha@signin.example").getBoolean("must_change_password"));
    }

    @Test
    public void aLoggedInMemberChangesThePasswordFromSettings() throws Exception {
        JSONObject user = L.account(new JSONObject().put("email", "dev@signin.example").put("password", "Start#123")
                .put("full_name", "Dev Patel").put("gender", "Male").put("dob", "1979-01-01").put("mobile", "9800000005"));
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        start.findViewById(R.id.loginWithuserIDPasswordButton).performClick();
        L.type(start, R.id.ed_login_vidal_id, user.getString("username"));
        L.type(start, R.id.ed_login_password, "Start#123");
        start.findViewById(R.id.btn_login).performClick();
        // L.signedIn becomes true once a non-empty authorization token is stored.
        L.waitFor("the session", L::signedIn);

        AccountPasswordChange screen = Robolectric.buildActivity(AccountPasswordChange.class).setup().get();
        L.type(screen, R.id.currentPasswordTxt, "Start#123");
        L.type(screen, R.id.newPasswordTxt, "Next#4567");
        L.type(screen, R.id.confirmPasswordTxt, "Next#4567");
        screen.findViewById(R.id.category_continue_s).performClick();

        // Success is reported by a toast, and the screen must then be finishing.
        L.waitFor("the change", () -> "Password changed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Next#4567", L.account("dev@signin.example").getString("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPortalPasswordEditedBackToAWeakOneTurnsTheResetButtonOff() {
        // There is no sign-in or server data here, so only the screen's local checks are
        // exercised.
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        L.type(screen, R.id.ed_login_old, "Portal#111");
        L.type(screen, R.id.ed_login_new, "Portal#222");
        // Two different strong values enable reset, because on this screen the fields are the old
        // and the new password, not new and confirm.
        assertTrue(screen.resetButton.isEnabled());

        // Editing the new field back to a weak value must undo the enable. The error text is
        // shown, the button turns off and the green tick is hidden.
        L.type(screen, R.id.ed_login_new, "portal");
        assertEquals(screen.getString(R.string.invalid_pass_err_txt), screen.passwordErrorText.getText().toString());
        assertFalse(screen.resetButton.isEnabled());
        assertEquals(View.GONE, screen.greenTickLayout.getVisibility());
    }

    @Test
    public void aPolicyMemberChangesThePortalPasswordFromTheProfile() throws Exception {
        JSONObject member = L.portalMember(new JSONObject().put("password", "Portal#111"));
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The login preferences receive the portal user name and server before the screen is
        // built.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("username", member.getString("user"))
                .putString("server_name", "Domestic").commit();
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();

        // A wrong old password must be refused by the server through a dialog.
        L.type(screen, R.id.ed_login_old, "Portal#999");
        L.type(screen, R.id.ed_login_new, "Portal#222");
        screen.findViewById(R.id.btn_reset_pwd).performClick();
        L.waitFor("the refusal", () -> "The old password is incorrect".equals(L.dialogMessage()));

        // Only the old field is retyped. The new field still holds Portal#222 from the refused
        // attempt.
        L.type(screen, R.id.ed_login_old, "Portal#111");
        screen.findViewById(R.id.btn_reset_pwd).performClick();
        L.waitFor("the new password", () -> {
            try {
                return "Portal#222".equals(L.portalPassword(member.getString("user")));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
