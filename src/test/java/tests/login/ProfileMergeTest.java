/*
 * Covers the required-profile step that follows a login by an account with no name, mobile, birth
 * date or gender. `loginWithoutProfile` logs in by id and password and builds
 * `RequiredUpdateProfileActivity` from the intent that was started. `fillIn` completes the form
 * through its date and gender dialogs. One test checks that the profile is stored and home opens.
 * The other uses a mobile that already belongs to another account: the server offers a merge, the
 * test accepts it, and the merge is confirmed with the code sent to that mobile.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the required profile fields are completed, merging another account by its code when needed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMergeTest {

    /** Logs in an account that lacks its profile: the app asks for the missing fields. */
    private static RequiredUpdateProfileActivity loginWithoutProfile(String email) throws Exception {
        // Only an email and a password are seeded, so the profile fields are missing and the login
        // is expected to lead to the profile screen rather than home.
        JSONObject user = L.account(new JSONObject().put("email", email).put("password", "Pass#word1"));
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        start.findViewById(R.id.loginWithuserIDPasswordButton).performClick();
        L.type(start, R.id.ed_login_vidal_id, user.getString("username"));
        L.type(start, R.id.ed_login_password, "Pass#word1");
        start.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(RequiredUpdateProfileActivity.class,
                L.started(start, RequiredUpdateProfileActivity.class)).setup().get();
    }

    /** Name and mobile typed, date of birth and gender picked in their dialogs. */
    private static void fillIn(RequiredUpdateProfileActivity screen, String mobile) {
        L.type(screen, R.id.ed_full_name, "Arjun Menon");
        L.type(screen, R.id.ed_mobile_no, mobile);
        // The date dialog takes day, month and year separately: 15, 08 and 1992 must come back in
        // the field as 1992-08-15.
        screen.findViewById(R.id.ed_dob).performClick();
        // `getLatestDialog` is read right after the click, so it returns the dialog that click
        // opened; reading it earlier would return an older dialog or null.
        Dialog dob = ShadowDialog.getLatestDialog();
        ((EditText) dob.findViewById(R.id.dd_tv)).setText("15");
        ((EditText) dob.findViewById(R.id.mm_tv)).setText("08");
        ((EditText) dob.findViewById(R.id.yy_tv)).setText("1992");
        dob.findViewById(R.id.btn1).performClick();
        screen.findViewById(R.id.ed_gender).performClick();
        ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.common_list_lv);
        // Picks the first gender in the list; the test later reads the chosen text back instead of
        // assuming it.
        shadowOf(genders).performItemClick(0);
        assertEquals("1992-08-15", screen.dobField.getText().toString());
        // Proceed must be enabled only after all four fields are set; the assert checks the
        // enabled case.
        assertTrue(screen.proceedButton.isEnabled());
    }

    @Test
    public void theCompletedProfileIsStoredAndHomeOpens() throws Exception {
        RequiredUpdateProfileActivity screen = loginWithoutProfile("arjun@signin.example");
        fillIn(screen, "9800000006");
        // The gender text is captured before submitting so it can be compared with the stored
        // `user_gender`.
        String gender = screen.genderField.getText().toString();

        screen.proceedButton.performClick();

        L.started(screen, HomeScreenActivity.class);
        // The account is found by its email, and its profile values are read under keys prefixed
        // `user_`.
        JSONObject account = L.account("arjun@signin.example");
        assertEquals("Arjun Menon", account.getString("user_full_name"));
        assertEquals("9800000006", account.getString("user_mobile"));
        assertEquals(gender, account.getString("user_gender"));
        assertEquals("1992-08-15", L.loginValue("dob"));
    }

    @Test
    public void aMobileOfAnotherAccountIsMergedByItsCode() throws Exception {
        // A second account already owns 9800000007, so using that mobile in the profile is what
        // leads to the merge offer.
        L.account(new JSONObject().put("mobile", "9800000007").put("password", "Other#Pass2"));
        RequiredUpdateProfileActivity screen = loginWithoutProfile("arjun.m@signin.example");
        fillIn(screen, "9800000007");
        screen.proceedButton.performClick();

        // The null check comes first because no dialog may exist yet while waiting.
        L.waitFor("the merge offer", () -> L.dialogMessage() != null && L.dialogMessage().contains("Would you like to merge"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        L.waitFor("the code panel", () -> screen.otpLayout.getVisibility() == View.VISIBLE);
        // The code is read for the other account's mobile, not for the email that is logging in,
        // since the merge is confirmed from that mobile.
        L.typeOtp(screen, L.otp("9800000007"), OtpLoginTest.BOXES);
        screen.verifyOtpButton.performClick();

        L.waitFor("the merge", () -> "Your accounts are merged. Please log in again.".equals(L.dialogMessage()));
        // Looked up by mobile after the merge, the account must carry the email and name entered
        // on the profile form.
        JSONObject account = L.account("9800000007");
        assertEquals("arjun.m@signin.example", account.getString("user_email"));
        assertEquals("Arjun Menon", account.getString("user_full_name"));
    }
}
